/*
 * Order-number response that adds one domain error mapping to BaseResponse: the code TAN_FEHLER
 * becomes STATUS_TAN_ERROR, and every other code goes to the base class.
 */
package de.belbenia.smartphone.android.module.telranor.repo.service.model;

import de.belbenia.smartphone.android.common.service.data.response.BaseResponse;

public final class OrderNumberResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    public static final int STATUS_TAN_ERROR = 1000;

    private String ordernummer;

    private OrderNumberResponse() {
    }

    @Override
    protected int evaluateDomainError(final String subportalErrorCode) {
        // Calling equals on the literal avoids a NullPointerException for a null code, which falls
        // through to super.
        if ("TAN_FEHLER".equals(subportalErrorCode)) {
            return STATUS_TAN_ERROR;
        }
		return super.evaluateDomainError(subportalErrorCode);
    }

    public String getOrdernummer() {
        return ordernummer;
    }
}
