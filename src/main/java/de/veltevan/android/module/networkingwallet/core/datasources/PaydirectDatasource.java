/*
 * Same query name as PaydirectApi, but returns a core PaydirektBankResponseModel once through a
 * Single, or an error.
 */
package de.veltevan.android.module.networkingwallet.core.datasources;

import io.reactivex.Single;

import de.veltevan.android.module.networkingwallet.core.model.PaydirektBankResponseModel;

public interface PaydirectDatasource {

    Single<PaydirektBankResponseModel> getIsRemotePaymentActivatedForBlz(String blz);
}
