/*
 * Response that subclasses can fill in from an EnumResolver; the base resolveEnums does nothing.
 */
package de.belbenia.smartphone.android.common.service.data.response;

import resolver.EnumResolver;

public class ResolvingResponse extends BaseResponse {

    public ResolvingResponse() {

    }

    public ResolvingResponse(final ResponseStatus status) {

        super(status);
    }

    public void resolveEnums(@SuppressWarnings("unused") final EnumResolver<?, ?> er) {

    }
}
