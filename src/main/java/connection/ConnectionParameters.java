package connection;

import java.security.spec.RSAPublicKeySpec;
import java.util.LinkedHashMap;

import pinning.PinningConfiguration;

/**
 * What a service connection to the bank server needs: the parameters sent as headers with every
 * request (app type, version, agent, ...), the server's RSA public key and the certificate pins.
 */
public class ConnectionParameters extends LinkedHashMap<String, String> {

    private final transient RSAPublicKeySpec publicKeySpec;
    private final transient PinningConfiguration pinningConfig;

    public ConnectionParameters(RSAPublicKeySpec publicKeySpec, PinningConfiguration pinningConfig) {
        this.publicKeySpec = publicKeySpec;
        this.pinningConfig = pinningConfig;
    }

    public RSAPublicKeySpec getPublicKeySpec() {
        return publicKeySpec;
    }

    /** The pins for the server's hosts; null when pinning was not initialised. */
    public PinningConfiguration getPinningConfig() {
        return pinningConfig;
    }
}
