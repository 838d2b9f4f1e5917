/*
 * Applies certificate pinning and a custom TLS socket factory to an OkHttp client builder, but
 * only when the pinning configuration is present and enabled. configureClient first registers each
 * pinned URL pattern with its pins. It then installs a socket factory that wraps a TLS context
 * built on the system default trust manager and limits every SSL socket it creates to TLSv1.1 and
 * TLSv1.2. The same default trust manager is passed to OkHttp alongside the factory. A null or
 * disabled configuration leaves the builder unchanged.
 */
package app.network;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import pinning.PinningConfiguration;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;

class SslHelper {

    /**
     * Delegates every method to the socket factory of a TLS SSLContext that uses the system
     * default trust manager, and passes each created socket through enableTls.
     */
    private static class Tls12SocketFactory extends SSLSocketFactory {
        private SSLSocketFactory delegate;

        Tls12SocketFactory() throws KeyManagementException, NoSuchAlgorithmException {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{defaultTrustManager()}, null);
            this.delegate = context.getSocketFactory();
        }

        @Override
        public String[] getDefaultCipherSuites() {
            return this.delegate.getDefaultCipherSuites();
        }

        @Override
        public String[] getSupportedCipherSuites() {
            return this.delegate.getSupportedCipherSuites();
        }

        @Override
        public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
            return enableTls(this.delegate.createSocket(s, host, port, autoClose));
        }

        @Override
        public Socket createSocket(String host, int port) throws IOException {
            return enableTls(this.delegate.createSocket(host, port));
        }

        @Override
        public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
            return enableTls(this.delegate.createSocket(host, port, localHost, localPort));
        }

        @Override
        public Socket createSocket(InetAddress host, int port) throws IOException {
            return enableTls(this.delegate.createSocket(host, port));
        }

        @Override
        public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
            return enableTls(this.delegate.createSocket(address, port, localAddress, localPort));
        }

        /**
         * Null or non-SSL sockets are returned unchanged; SSL sockets get only TLSv1.1 and TLSv1.2
         * enabled.
         */
        private Socket enableTls(Socket socket) {
            if (!(socket == null || !(socket instanceof SSLSocket)||false)) {
                ((SSLSocket) socket).setEnabledProtocols(new String[]{"TLSv1.1", "TLSv1.2"});
            }
            return socket;
        }

        X509TrustManager defaultTrustManager() {
            try {
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory use the platform's default CA certificates.
                trustManagerFactory.init((KeyStore) null);
                TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
                // Any count other than one, or a non-X509 manager, is rejected, because OkHttp
                // needs a single X509TrustManager alongside the socket factory.
                if ((trustManagers.length != 1) || !(trustManagers[0] instanceof X509TrustManager)) {
                    throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
                }
				return (X509TrustManager) trustManagers[0];
            } catch (GeneralSecurityException e) {
                String tag = TAG;
                e.getMessage();
                // A missing algorithm becomes an unchecked IllegalStateException, which reaches
                // the factory constructor and is then wrapped by configureClient.
                throw new IllegalStateException("The system has no TLS");
            }
        }}

	private static final String TAG;

	static {
        TAG = "b";
    }

    static void configureClient(OkHttpClient.Builder builder, PinningConfiguration sessionState) {
        if (sessionState != null && sessionState.isPinningEnabled()) {
            CertificatePinner.Builder headers = new CertificatePinner.Builder();
            // Each pinned URL pattern is added together with the pins the configuration returns
            // for it.
            for (String k : sessionState.getPinnedUrls()) {
                headers.add(k, sessionState.getPins(k));
            }
            builder.certificatePinner(headers.build());
            try {
                Tls12SocketFactory f = new Tls12SocketFactory();
				// This fetches the system default trust manager again, so it matches the one the
				// factory's SSLContext was initialised with.
				builder.sslSocketFactory(f, f.defaultTrustManager());
            } catch (KeyManagementException | NoSuchAlgorithmException | IllegalStateException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
