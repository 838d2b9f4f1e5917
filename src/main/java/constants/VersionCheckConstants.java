package constants;

import java.math.BigInteger;

/**
 * Codes that identify this client to the version check service: the app family (clientType) and
 * the platform channel (clientChannel). The service compares the sent version against the newest
 * one it knows for this pair. The values are this build's configuration; confirm them against the
 * version service before release.
 */
public final class VersionCheckConstants {

    public static final BigInteger clientType = BigInteger.ONE;
    public static final BigInteger clientChannel = BigInteger.ONE;

    private VersionCheckConstants() {
    }
}
