/*
 * Pairs a CPCardProvisionRequest with a native engine object and routes the engine's events back
 * to the request's listener. Each bridge is stored in a static map under its engine reference, and
 * the static callbacks use the instanceId they receive to find the bridge. Listener calls are then
 * posted to the main looper.
 */
package com.melnerio.android.cpclient;

import android.os.Handler;

import java.util.HashMap;

class CardProvisionRequestBridge extends NativeObject {
    static final String TAG = "WsJlWl1";
    /**
     * Lets the static callbacks find the bridge that belongs to a native instanceId.
     */
    private static HashMap<Long, CardProvisionRequestBridge> instances = new HashMap<>();
    CPCardProvisionRequestListener listener;
    CPCardProvisionRequest request;

    native int BP3OXAO();

    native int HY1l1lx();

    native String MJUIcTv();

    native String Mdu2SUR();

    native ProvisionRequestData SPvfpPw();

    native int TVZx8WV();

    native int UNb9MsX(byte[] bArr);

    native int UQi4kaP();

    native byte[] XqIGIkm(String str);

    native String YyMGo8f();

    native int bhC99LP(int i);

    native String gRRyhUl();

    native void idl9Lun();

    native boolean kQrFYmS(String str, byte[] bArr, boolean z);

    native String kSIqEa6(int i);

    native int kY4HOlP(String str);

    native String lpzGau4();

    native ProvisionRequestData[] mNYBkLF();

    native void oUf61Q4();

    native String qn3cou0();

    native int sFEzxcX(int i);

    native String sGUz0B7();

    native String[] tucZq85();

    native String[] z1oUKGY();

    static class ProvisionRequestData {
        public String id;
        public String requestPayload;
        public String source;
        public int type;
        public String value;
        public int attempts;

        ProvisionRequestData() {
        }
    }

    /**
     * Calls the native idl9Lun first, then registers this bridge under whatever getEngineObjectRef
     * returns.
     */
    CardProvisionRequestBridge(CPCardProvisionRequest request2) {
        this.request = request2;
        idl9Lun();
        instances.put(Long.valueOf(getEngineObjectRef()), this);
    }

    /**
     * Adopts an existing engine reference instead of calling idl9Lun, and registers under that
     * same value.
     */
    CardProvisionRequestBridge(CPCardProvisionRequest request2, long bridgePtr) {
        this.request = request2;
        setEngineObjectReference(bridgePtr);
        instances.put(Long.valueOf(bridgePtr), this);
    }

    /**
     * The listener is stored before the native oUf61Q4 call, so events handled afterwards can see
     * it.
     */
    final void setListener(CPCardProvisionRequestListener listener2) {
        this.listener = listener2;
        oUf61Q4();
    }

    /**
     * The bridge is looked up on the calling thread and the event is handled on the main thread.
     * COMPLETED_SUCCESS and ERROR_ABORTED invalidate the request after notification, even when no
     * listener is set.
     */
    private static void onCardProvisionEvent(long instanceId, int eventType) {
        final CardProvisionRequestBridge r = instances.get(Long.valueOf(instanceId));
        final int i = eventType;
        postToMainThread(new Runnable() {
            public final void run() {
                CPCardProvisionRequest.Event event = CPCardProvisionRequest.Event.values()[i];
                if (r.listener != null) {
                    r.listener.onCardProvisionEvent(event, r.request);
                }
                if (event == CPCardProvisionRequest.Event.COMPLETED_SUCCESS || event == CPCardProvisionRequest.Event.ERROR_ABORTED) {
                    r.request.invalidate();
                }
            }
        });
    }

    /**
     * The error code is used as a CPError ordinal inside the posted task.
     */
    private static void onCardProvisionError(long instanceId, int errorCode, String message) {
        final CardProvisionRequestBridge r = instances.get(Long.valueOf(instanceId));
        final int i = errorCode;
        final String str = message;
        postToMainThread(new Runnable() {
            public final void run() {
                if (r.listener != null) {
                    r.listener.onCardProvisionError(CPError.values()[i], str, r.request);
                }
            }
        });
    }

    /**
     * A new Handler is built on the main looper for each call, and the task is dropped when
     * appContext is null.
     */
    private static void postToMainThread(Runnable task) {
        if (CPClientImpl2.appContext != null) {
            new Handler(CPClientImpl2.appContext.getMainLooper()).post(task);
        }
    }
}
