/*
 * Shared singleton factory producing a ModelRegistry.Entry that pairs Model.class with the
 * container's provider for ErrorTypeSerializer; entries of this type are what the ModelRegistry
 * factory requests from its container as a set.
 */
package app.providers;

import app.container.ComponentContainer;
import app.container.ComponentFactory;
import app.remote.Model;
import app.remote.ModelRegistry;
import app.serializers.ErrorTypeSerializer;

public final class SessionStoreProvider implements ComponentFactory {
    public static final SessionStoreProvider INSTANCE;

    static {
        INSTANCE = new SessionStoreProvider();
    }

    private SessionStoreProvider() {
        super();
    }

    @Override 
    public final Object create(final ComponentContainer container) {
        return new ModelRegistry.Entry(Model.class, container.getProvider(ErrorTypeSerializer.class));
    }
}
