/*
 * Connects a client session to a native engine in both directions. Outgoing calls go through the
 * final wrapper methods near the end of the class, which hand their arguments to private native
 * methods. Incoming calls arrive at the inner CallBack object held in callBack, whose methods
 * native code invokes to reach the application listener, the session's HTTP preprocessor and
 * initialize listener, SecureStorage, the platform trust store and DeviceInfo. Many callbacks
 * first read the shared CPClientImpl2.closing flag so that nothing reaches the application once
 * shutdown has started.
 */
package com.melnerio.android.cpclient;

import android.os.Handler;

import com.melnerio.android.cpclient.CPApplicationInterface.AuthorizationResponse;
import com.melnerio.android.cpclient.CPApplicationInterface.ClientEvent;
import com.melnerio.android.cpclient.CPApplicationInterface.OperationEvent;
import com.melnerio.android.cpclient.CPApplicationInterface.PaymentCardEvent;
import com.melnerio.android.cpclient.CPApplicationInterface.PaymentTransactionEvent;

import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class CPClientBridge extends NativeObject {
    private native String FQEXTnB();

    private native int OjglsQi();

    private native String NnTEUGR();

    private native String kMYy4wk();

    private native void XME7zTw();

    private native boolean l6EMjZp(String str);

    private native boolean Oqo52xQ(String str);

    private native byte[] mspcT2G(String str);

    private native void lC0aDPI(boolean z);

    private native void jabFY5t(boolean z);

    private native int ZLXM5Bb();

    private native void YpGjXvd(String str);

    private native void aLoCSUA(byte[] bArr);

    private native byte[] YQTCj5j(byte[] bArr);

    private native long idl9Lun(Object obj, String str, String str2);

    private native void Q6mA02b(boolean z);

    private native void QjxSSzy();

    private native int jOekLEv(byte[] bArr);

    private native boolean rOYCh9j(String str, byte[] bArr, String str2);

    private native byte[] usFN6h7(String str, String str2);

    private native boolean xCf8Kx8();

    private native int TVZx8WV();

    private native String cdDqmla();

    private native String paZds6V();

    private native void gv1ZRvI();

    private native int VnHTYgV();

    private native int liTRnps(int i);

    private native void ZXY6zkw();

    private native int ZWOAmw8();

    static native String[] X6mHHsr(boolean z);

    static native int GnNCQUV();

    // Callback target used by the native engine
    CallBack callBack = new CallBack();
    /**
     * Owning session set by the constructor; callbacks read its httpPreprocessor,
     * initializeListener and connection state through this reference.
     */
    CPClientImpl2 session;
    /**
     * Stays null until setAppListener is called, and most event callbacks skip delivery while it
     * is null.
     */
    private CPApplicationInterface appListener = null;

    CPClientBridge(CPClientImpl2 session2) {
        this.session = session2;
    }

    // Methods of this class are invoked from native code
    class CallBack {
        /**
         * Native code receives an int, so the listener's AuthorizationResponse is returned as its
         * ordinal; during shutdown the ordinal of UNAUTHORIZED is returned without consulting the
         * listener.
         */
        int EmQlQrb(String payload) {
            if (CPClientImpl2.closing.get()) {
                return AuthorizationResponse.UNAUTHORIZED.ordinal();
            }
            return CPClientBridge.this.appListener.authorizePaymentTransaction(TransactionParser.parse(payload)).ordinal();
        }

        /**
         * Round trip for an outgoing request: the serialized transaction is parsed, passed to the
         * session's preprocessor, then serialized again and returned to native code. The closing
         * flag is not consulted here.
         */
        String o5DppEM(String payload) {
            HttpTransactionImpl t = CPClientImpl2.parseHttpTransaction(payload);
            CPClientBridge.this.session.httpPreprocessor.preprocessHttpRequest(t);
            return CPClientImpl2.serializeTransaction(t);
        }

        /**
         * Same parse, preprocess and serialize round trip as the request path, but for responses.
         */
        String aVtuvC8(String payload) {
            HttpTransactionImpl t = CPClientImpl2.parseHttpTransaction(payload);
            CPClientBridge.this.session.httpPreprocessor.preprocessHttpResponse(t);
            return CPClientImpl2.serializeTransaction(t);
        }

        /**
         * The native text is wrapped in a new Throwable only so it fits the listener's
         * diagnostic-data callback; nothing is thrown.
         */
        void bEEBZIk(String message) {
            if (!CPClientImpl2.closing.get() && CPClientBridge.this.appListener != null) {
                CPClientBridge.this.appListener.onOptionalDiagnosticData(new Throwable(message));
            }
        }

        /**
         * The int is used as an index into OperationEvent.values(), so it must be a valid ordinal;
         * for example, 0 selects the first declared constant.
         */
        void TzYd36F(int type) {
            if (!CPClientImpl2.closing.get() && CPClientBridge.this.appListener != null) {
                OperationEvent event = OperationEvent.values()[type];
                CPClientBridge.this.appListener.onOperationEvent(event);
            }
        }

        /**
         * The error is looked up by value through CPOperationError.getByValue rather than by
         * indexing values() as the other error callbacks do.
         */
        void PE6l8t9(int code, String message) {
            if (!CPClientImpl2.closing.get() && CPClientBridge.this.appListener != null) {
                CPClientBridge.this.appListener.onOperationError(CPOperationError.getByValue(code), message);
            }
        }

        /**
         * The code must be a valid CPError ordinal, and the card description is parsed by
         * CardInfoParser before delivery.
         */
        void zxTDHIi(int code, String cardInfo, String message) {
            if (!CPClientImpl2.closing.get() && CPClientBridge.this.appListener != null) {
                CPClientBridge.this.appListener.onPaymentCardError(CPError.values()[code], CardInfoParser.parse(cardInfo), message);
            }
        }

        /**
         * Native sentinels become nulls: a cardIndex of -1 becomes a null index, and a null or
         * empty message becomes null. For example, (0, info, -1, "") delivers the first
         * PaymentCardEvent with no index and no message.
         */
        void AwzvqFV(int event, String cardInfo, int cardIndex, String message) {
            if (!CPClientImpl2.closing.get() && CPClientBridge.this.appListener != null) {
                CPClientBridge.this.appListener.onPaymentCardEvent(PaymentCardEvent.values()[event], CardInfoParser.parse(cardInfo), cardIndex == -1 ? null : Integer.valueOf(cardIndex), (message == null || message.isEmpty()) ? null : message);
            }
        }

        /**
         * Reports initialization to the session's initializeListener rather than appListener. Both
         * the session and that listener are null-checked, and during shutdown the report is
         * dropped.
         */
        void uwxexsK(int code, String message) {
            if (!CPClientImpl2.closing.get()) {
                CPError error = CPError.values()[code];
                if (CPClientBridge.this.session != null && CPClientBridge.this.session.initializeListener != null) {
                    CPClientBridge.this.session.initializeListener.onInitializeCompleted(error, message);
                }
            }
        }

        /**
         * Delivered without checking the closing flag. For TRANSACTION_DELETED the listener gets
         * null; for other events TransactionParser parses the elementName argument.
         */
        void vwxO7fI(int event, String transaction, String elementName) {
            PaymentTransactionEvent paymentTransactionEvent = PaymentTransactionEvent.values()[event];
            if (CPClientBridge.this.appListener != null) {
                CPClientBridge.this.appListener.onPaymentTransactionEvent(paymentTransactionEvent, paymentTransactionEvent == PaymentTransactionEvent.TRANSACTION_DELETED ? null : TransactionParser.parse(elementName));
            }
        }

        /**
         * Delivered without checking the closing flag; TransactionParser parses the third
         * argument, cardInfo.
         */
        void LRnfo4J(int code, String transaction, String cardInfo, String message) {
            if (CPClientBridge.this.appListener != null) {
                CPClientBridge.this.appListener.onPaymentTransactionError(CPError.values()[code], TransactionParser.parse(cardInfo), message);
            }
        }

        /**
         * The listener hears CLIENT_DELETED before the close is scheduled. The close is posted to
         * the main looper rather than run inline, so it runs after this callback has returned to
         * native code; with no appContext it is never scheduled.
         */
        void NwmWxQf(int code) {
            if (!CPClientImpl2.closing.get() && CPClientBridge.this.appListener != null) {
                ClientEvent event = ClientEvent.values()[code];
                CPClientBridge.this.appListener.onClientEvent(event);
                if (event == ClientEvent.CLIENT_DELETED) {
                    Runnable task = new Runnable() {
                        public final void run() {
                            CPClientImpl.getInstance().close();
                        }
                    };
                    if (CPClientImpl2.appContext != null) {
                        new Handler(CPClientImpl2.appContext.getMainLooper()).post(task);
                    }
                }
            }
        }

        /**
         * Gives native code the last error text recorded by SecureStorage.
         */
        String DP6zUMz() {
            return SecureStorage.getInstance().getLastError();
        }

        /**
         * Each SecureStorage callback turns a failure into a value native code can test. The
         * boolean ones return false and the encrypt and decrypt-with-header ones return an empty
         * array. This one catches any Throwable, while the others catch Exception and
         * NoClassDefFoundError.
         */
        boolean ZzmgMTT(String userId) {
            try {
                return SecureStorage.getInstance().createIfAbsent(userId);
            } catch (Throwable th) {
                return false;
            }
        }

        boolean F5qnI4z(String userId) {
            try {
                return SecureStorage.getInstance().removeValue(userId);
            } catch (NoClassDefFoundError | Exception e) {
                return false;
            }
        }

        byte[] sdSNFHn(byte[] data, String userId) {
            try {
                return SecureStorage.getInstance().encryptData(data, userId);
            } catch (NoClassDefFoundError | Exception e) {
                return new byte[0];
            }
        }

        byte[] hThlZEz(byte[] data, String userId) {
            try {
                return SecureStorage.getInstance().decryptWithHeader(data, userId);
            } catch (NoClassDefFoundError | Exception e) {
                return new byte[0];
            }
        }

        /**
         * Decrypts with the key from KeyProvider instead of a per-user entry, and returns null on
         * failure rather than an empty array.
         */
        byte[] iqAXSCY(byte[] data) {
            try {
                return SecureStorage.getInstance().decryptData(KeyProvider.getKey(), data);
            } catch (NoClassDefFoundError | Exception e) {
                return null;
            }
        }

        boolean iglqFFF(String userId) {
            try {
                return SecureStorage.getInstance().deleteIfExists(userId);
            } catch (NoClassDefFoundError | Exception e) {
                return false;
            }
        }

        /**
         * Answers from the session's connection state even during shutdown.
         */
        boolean eIdLVDE() {
            return CPClientBridge.this.session.hasActiveConnection();
        }

        /**
         * Collects the DER encoding of every accepted issuer of each X509TrustManager from the
         * default factory. Initializing with a null KeyStore selects the platform's default trust
         * store. An exception stops collection and returns what was gathered so far, possibly an
         * empty array.
         */
        byte[][] LGogrD7() {
            List<byte[]> encodedCertList = new ArrayList<>();
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                for (TrustManager tm : factory.getTrustManagers()) {
                    if (tm instanceof X509TrustManager) {
                        for (X509Certificate cert : ((X509TrustManager) tm).getAcceptedIssuers()) {
                            encodedCertList.add(cert.getEncoded());
                        }
                    }
                }
            } catch (Exception e) {
            }
            return encodedCertList.toArray(new byte[encodedCertList.size()][]);
        }

        /**
         * This and the next two callbacks return an empty string during shutdown and otherwise
         * return the JSON text built by DeviceInfo.
         */
        String Y229MnV() {
            return CPClientImpl2.closing.get() ? "" : DeviceInfo.getDeviceIdentity().toString();
        }

        String ECTPE7N() {
            return CPClientImpl2.closing.get() ? "" : DeviceInfo.getDeviceInfo(CPClientImpl2.appContext).toString();
        }

        String GIzGiu8() {
            return CPClientImpl2.closing.get() ? "" : DeviceInfo.getConnectivityState(CPClientImpl2.appContext).toString();
        }

        /**
         * Returns an empty string when no listener is set or shutdown has begun; otherwise the
         * listener supplies the push registration id.
         */
        String OttodfU() {
            if (CPClientBridge.this.appListener == null) {
                return "";
            }
            if (CPClientImpl2.closing.get()) {
                return "";
            }
            return CPClientBridge.this.appListener.getPushNotificationRegistrationId();
        }
    }

    /**
     * Callbacks read the field each time they run, so a new listener takes effect from the next
     * callback.
     */
    final void setAppListener(CPApplicationInterface listener) {
        this.appListener = listener;
    }

    /**
     * Each wrapper from here on passes its arguments unchanged to one private native method and
     * returns that method's result, with no checks of its own.
     */
    final boolean isEngineReady() {
        return xCf8Kx8();
    }

    final int queryEngineState() {
        return TVZx8WV();
    }

    final String readEngineDetails() {
        return cdDqmla();
    }

    final String readEngineSummary() {
        return paZds6V();
    }

    final void triggerEngineReset() {
        gv1ZRvI();
    }

    final int queryEngineStatus() {
        return VnHTYgV();
    }

    final String readEngineReport() {
        return NnTEUGR();
    }

    final int queryEngineLevel() {
        return ZWOAmw8();
    }

    final void triggerEngineRefresh() {
        ZXY6zkw();
    }

    final void triggerEngineSync() {
        QjxSSzy();
    }

    final int queryEngineMode() {
        return OjglsQi();
    }

    final String readEngineData() {
        return kMYy4wk();
    }

    final void triggerEngineUpdate() {
        XME7zTw();
    }

    final String readEngineValue() {
        return FQEXTnB();
    }

    final boolean checkEngineValue(String str) {
        return l6EMjZp(str);
    }

    final boolean applyEngineValue(String str) {
        return Oqo52xQ(str);
    }

    final byte[] readEngineBytes(String str) {
        return mspcT2G(str);
    }

    final void setEngineFlag(boolean z) {
        lC0aDPI(z);
    }

    final void setEngineOption(boolean z) {
        jabFY5t(z);
    }

    final int queryEngineCode() {
        return ZLXM5Bb();
    }

    final void sendEngineValue(String str) {
        YpGjXvd(str);
    }

    final void sendEngineBytes(byte[] bArr) {
        aLoCSUA(bArr);
    }

    final byte[] processEngineBytes(byte[] bArr) {
        return YQTCj5j(bArr);
    }

    final long registerEngineObject(Object obj, String infoName, String value) {
        return idl9Lun(obj, infoName, value);
    }

    final void setEngineMode(boolean z) {
        Q6mA02b(z);
    }

    final int submitEngineBytes(byte[] bArr) {
        return jOekLEv(bArr);
    }

    final boolean storeEngineBytes(String str, byte[] bArr, String str2) {
        return rOYCh9j(str, bArr, str2);
    }

    final byte[] loadEngineBytes(String str, String str2) {
        return usFN6h7(str, str2);
    }

    /**
     * Only the state's ordinal crosses to native code, so the native side depends on the
     * declaration order of CPEndUserAuthenticationState; a null state throws NullPointerException.
     */
    final int setEndUserAuthenticationState(CPClient.CPEndUserAuthenticationState state) {
        return liTRnps(state.ordinal());
    }
}
