/*
 * Shared singleton factory that ignores its container argument and returns whatever
 * ClientConfig.create() yields, so the config depends on no other component.
 */
package app.providers;

import app.container.ComponentContainer;
import app.container.ComponentFactory;
import app.models.ClientConfig;

public final class ConfigProvider implements ComponentFactory {
    public static final ConfigProvider INSTANCE;

    static {
        INSTANCE = new ConfigProvider();
    }

    private ConfigProvider() {
        super();
    }

    @Override 
    public final Object create(final ComponentContainer container) {
        return ClientConfig.create();
    }
}
