/*
 * Credit card calls, each returning an RxJava Single that emits one result or a Completable that
 * only reports completion or an error. Orders go in two steps: orderProductCreditcard yields a
 * TransactionModel, and confirmProductOrderCreditcard takes a transaction ID string.
 */
package de.veltevan.android.module.networkingwallet.core.repositories;

import io.reactivex.Completable;
import io.reactivex.Single;

import de.veltevan.android.module.networkingwallet.core.model.CreditcardModel;
import de.veltevan.android.module.networkingwallet.core.model.CreditcardOrderModel;
import de.veltevan.android.module.networkingwallet.core.model.CreditcardUpdateModel;
import de.veltevan.android.module.networkingwallet.core.model.OrderConfirmationModel;
import de.veltevan.android.module.networkingwallet.core.model.ServiceConfiguration;
import de.veltevan.android.module.networkingwallet.core.model.TerminateCardRequestModel;
import de.veltevan.android.module.networkingwallet.core.model.TransactionModel;

import java.util.List;

public interface CreditcardRepository {

    ServiceConfiguration getConfiguration();

    Single<List<CreditcardModel>> getCreditcards();

    /**
     * Takes the currently known cards and emits update models for them.
     */
    Single<List<CreditcardUpdateModel>> refreshCreditcards(List<CreditcardModel> cardList);

    Completable terminateCreditcard(TerminateCardRequestModel request);

    Single<TransactionModel> orderProductCreditcard(final CreditcardOrderModel request);

    Single<OrderConfirmationModel> confirmProductOrderCreditcard(final String transactionID);
}
