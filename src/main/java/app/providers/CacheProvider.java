/*
 * Shared singleton factory whose create call builds a new ApiClient from the ClientConfig the
 * container returns, so that config must be obtainable from the same container.
 */
package app.providers;

import app.container.ComponentContainer;
import app.container.ComponentFactory;
import app.models.ApiClient;
import app.models.ClientConfig;

public final class CacheProvider implements ComponentFactory {
    public static final CacheProvider INSTANCE;

    static {
        INSTANCE = new CacheProvider();
    }

    private CacheProvider() {
        super();
    }

    @Override 
    public final Object create(final ComponentContainer container) {
        return new ApiClient(container.get(ClientConfig.class));
    }
}
