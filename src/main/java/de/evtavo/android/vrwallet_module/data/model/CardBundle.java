/*
 * Groups the girocard products, credit cards and restorable girocards into one value. The lists
 * are kept as passed, not copied, so a caller's later changes show through the getters; only the
 * restorable list can be replaced afterwards.
 */
package de.evtavo.android.vrwallet_module.data.model;

import de.veltevan.android.module.networkingwallet.core.model.CreditcardModel;
import de.veltevan.android.module.networkingwallet.core.model.GirocardModel;
import de.veltevan.android.module.networkingwallet.core.model.GirocardProductModel;

import java.util.List;

public class CardBundle {
    private final List<GirocardProductModel> giroCards;
    private final List<CreditcardModel> creditCards;
    /**
     * Left non-final so setRestorableGiroCards can replace it.
     */
    private List<GirocardModel> restorableGiroCards;


    public CardBundle(List<GirocardProductModel> giroCards, List<CreditcardModel> creditCards, List<GirocardModel> restorableGiroCards) {
        this.giroCards = giroCards;
        this.creditCards = creditCards;
        this.restorableGiroCards = restorableGiroCards;
    }


    public List<CreditcardModel> getCreditCards() {
        return creditCards;
    }

    public List<GirocardProductModel> getGiroCards() {
        return giroCards;
    }

    public List<GirocardModel> getRestorableGiroCards() {
        return restorableGiroCards;
    }

    public void setRestorableGiroCards(List<GirocardModel> restorableGiroCards) {
        this.restorableGiroCards = restorableGiroCards;
    }
}
