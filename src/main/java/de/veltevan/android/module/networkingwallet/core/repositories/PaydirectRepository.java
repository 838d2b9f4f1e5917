/*
 * Emits, for one IBAN, whether remote payment is activated, wrapped in a response model.
 */
package de.veltevan.android.module.networkingwallet.core.repositories;

import io.reactivex.Single;

import de.veltevan.android.module.networkingwallet.core.model.PaydirektBankResponseModel;

public interface PaydirectRepository {

    Single<PaydirektBankResponseModel> isRemotePaymentActivatedFor(String iban);
}
