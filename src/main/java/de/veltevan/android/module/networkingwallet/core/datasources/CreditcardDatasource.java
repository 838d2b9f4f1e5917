/*
 * Core contract for credit card operations, each returning a Single with one result or an error,
 * except termination, which only signals completion through a Completable. Ordering returns a
 * TransactionModel, while confirming the order is a separate call keyed by an order id string.
 */
package de.veltevan.android.module.networkingwallet.core.datasources;

import io.reactivex.Completable;
import io.reactivex.Single;

import de.veltevan.android.module.networkingwallet.core.model.CreditcardModel;
import de.veltevan.android.module.networkingwallet.core.model.CreditcardOrderModel;
import de.veltevan.android.module.networkingwallet.core.model.CreditcardUpdateModel;
import de.veltevan.android.module.networkingwallet.core.model.OrderConfirmationModel;
import de.veltevan.android.module.networkingwallet.core.model.TerminateCardRequestModel;
import de.veltevan.android.module.networkingwallet.core.model.TransactionModel;

import java.util.List;

public interface CreditcardDatasource {

    Single<List<CreditcardModel>> getCreditcards();

    /**
     * Takes the caller's current card list and returns a list of update models in one emission.
     */
    Single<List<CreditcardUpdateModel>> refreshCreditcards(List<CreditcardModel> creditcards);

    Single<TransactionModel> orderProductCreditcard(CreditcardOrderModel creditcardOrderModel);

    Single<OrderConfirmationModel> confirmProductOrderCreditcard(String orderId);

    Completable terminateCreditcard(TerminateCardRequestModel terminateCardRequestModel);

}
