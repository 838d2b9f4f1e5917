package pinning;

import java.util.List;

/**
 * Certificate pins per host, as the network clients apply them.
 */
public interface PinningConfiguration {

    /**
     * True when at least one host is pinned.
     */
    boolean isPinningEnabled();

    /**
     * The pins of the given host; never null.
     */
    String[] getPins(String hostname);

    /**
     * The hosts that have pins.
     */
    List<String> getPinnedUrls();
}
