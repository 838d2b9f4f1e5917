/*
 * Shared singleton factory that the container calls to build an ErrorTypeSerializer; each create
 * call makes a new serializer around the ErrorType the container returns.
 */
package app.providers;

import app.container.ComponentContainer;
import app.container.ComponentFactory;
import app.models.ErrorType;
import app.serializers.ErrorTypeSerializer;

public final class ApiProvider implements ComponentFactory {
    public static final ApiProvider INSTANCE;

    static {
        INSTANCE = new ApiProvider();
    }

    private ApiProvider() {
        super();
    }

    @Override 
    public final Object create(final ComponentContainer container) {
        return new ErrorTypeSerializer(container.get(ErrorType.class));
    }
}
