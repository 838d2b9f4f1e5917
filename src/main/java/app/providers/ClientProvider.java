/*
 * Shared singleton factory whose create call wraps the container's ErrorType in a new
 * ErrorTypeAdapter; the private constructor leaves INSTANCE as the only instance.
 */
package app.providers;

import app.adapters.ErrorTypeAdapter;
import app.container.ComponentContainer;
import app.container.ComponentFactory;
import app.models.ErrorType;

public final class ClientProvider implements ComponentFactory {
    public static final ClientProvider INSTANCE;

    static {
        INSTANCE = new ClientProvider();
    }

    private ClientProvider() {
        super();
    }

    @Override 
    public final Object create(final ComponentContainer container) {
        return new ErrorTypeAdapter(container.get(ErrorType.class));
    }
}
