package de.veltevan.android.module.networkingwallet.core.repositories;

import bb.r_2;

import de.veltevan.android.module.networkingwallet.core.model.PaydirektBankResponseModel;

/**
 * Takes only an IBAN, with no bank code.
 */
public interface PaydirectRepository {

    r_2<PaydirektBankResponseModel> isRemotePaymentActivatedFor(String iban);
}
