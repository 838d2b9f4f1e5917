/*
 * Shared singleton factory that returns a new PaymentCard from its no-argument constructor on
 * every create call and reads nothing from the container.
 */
package app.providers;

import app.container.ComponentContainer;
import app.container.ComponentFactory;
import app.models.PaymentCard;

public final class ServiceProvider implements ComponentFactory {
    public static final ServiceProvider INSTANCE;

    static {
        INSTANCE = new ServiceProvider();
    }

    private ServiceProvider() {
        super();
    }

    @Override 
    public final Object create(final ComponentContainer container) {
        return new PaymentCard();
    }
}
