package app.api;

import bb.b_2;
import bb.l;

import java.util.List;

import api.model.Creditcard;
import api.model.CreditcardOrder;
import api.model.CreditcardUpdate;
import api.model.OrderConfirmation;
import api.model.OrderResponse;
import api.model.TerminateCardRequest;

import sd.a_2;
import sd.f_2;
import sd.k_2;
import sd.o_2;
import sd.p_2;
import sd.s_2;

public interface CreditcardApi {

    @o_2("kkmobile/v2/product/order")
    @k_2("Content-Type:application/json")
    l<OrderResponse> createProductOrder(
            @a_2 CreditcardOrder creditcardOrder);

    /**
     * The path placeholder and the parameter annotation both use transactionID; rename them
     * together or the pairing breaks.
     */
    @p_2("kkmobile/v2/product/order/{transactionID}/confirm")
    l<OrderConfirmation> confirmProductOrder(
            @s_2("transactionID") String transactionId);

    /**
     * Returns b_2 rather than an l of a model, so no response object reaches the caller.
     */
    @o_2("kkmobile/v1/creditcard/terminate")
    @k_2("Content-Type:application/json")
    b_2 terminateCreditcard(
            @a_2 TerminateCardRequest terminateCardRequest);

    /**
     * Fetch creditcard information from the service.
     */
    @f_2("kkmobile/v2/creditcards")
    l<List<Creditcard>> getCreditcards();

    /**
     * Refresh creditcard details from the service.
     */
    @o_2("kkmobile/v1/creditcard/refresh")
    @k_2("Content-Type:application/json")
    l<List<CreditcardUpdate>> refreshCreditcards(
            @a_2 List<Creditcard> cards);

}
