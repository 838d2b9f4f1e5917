/*
 * Shared singleton factory that builds a new PaymentCardRepository on each create call, passing it
 * the container's provider for PaymentCard rather than a PaymentCard instance.
 */
package app.providers;

import app.container.ComponentContainer;
import app.container.ComponentFactory;
import app.models.PaymentCard;
import app.models.PaymentCardRepository;

public final class RepositoryProvider implements ComponentFactory {
    public static final RepositoryProvider INSTANCE;

    static {
        INSTANCE = new RepositoryProvider();
    }

    private RepositoryProvider() {
        super();
    }

    @Override 
    public final Object create(final ComponentContainer container) {
        return new PaymentCardRepository(container.getProvider(PaymentCard.class));
    }
}
