/*
 * Shared singleton factory that builds a ModelRegistry from the container's set of
 * ModelRegistry.Entry components, so the registry is given whatever entries the container gathers
 * for that type.
 */
package app.providers;

import app.container.ComponentContainer;
import app.container.ComponentFactory;
import app.remote.ModelRegistry;

public final class SessionProvider implements ComponentFactory {
    public static final SessionProvider INSTANCE;

    static {
        INSTANCE = new SessionProvider();
    }

    private SessionProvider() {
        super();
    }

    @Override 
    public final Object create(final ComponentContainer container) {
        return new ModelRegistry(container.setOf(ModelRegistry.Entry.class));
    }
}
