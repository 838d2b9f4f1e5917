/*
 * Feeds CardMapper.mapCards bundles of girocard products, credit cards and restorable girocards,
 * in that constructor order, and checks the order and the fields of the payment cards that come
 * out.
 */
package app.presenter;

import static org.junit.Assert.assertEquals;

import app.payments.AccountCard;
import app.payments.CreditCard;
import app.payments.GiroCard;
import app.payments.PaymentCard;

import de.evtavo.android.vrwallet_module.data.model.CardBundle;
import de.evtavo.android.vrwallet_module.data.model.CardType;
import de.veltevan.android.module.networkingwallet.core.model.CreditcardModel;
import de.veltevan.android.module.networkingwallet.core.model.GirocardModel;
import de.veltevan.android.module.networkingwallet.core.model.GirocardProductModel;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The cards offered for ordering: restorable girocards, then credit cards, then one girocard product. */
@RunWith(RobolectricTestRunner.class)
public class CardMapperTest {

    private static GirocardProductModel product(String id) {
        // Derives every field from the id, and the IBAN ends in the id's length, so "P1" gives the
        // account "accP1" and an IBAN ending in 2.
        return new GirocardProductModel("img/" + id, id, "Girokonto " + id, "acc" + id, "DE0212030000000020205" + id.length(), "Erika");
    }

    @Test
    public void restorableCardsComeFirstThenCreditCardsThenOneGirocardProduct() {
        CardBundle bundle = new CardBundle(
                List.of(product("P1"), product("P2")),
                List.of(new CreditcardModel("C1", "BANK", "4711", "5232000000001234", "2", "31.12.2029", "29,00", "img/c1")),
                List.of(new GirocardModel("img/r1", "T1", "ERIKA", "MUSTER", "DE02120300000000202051", "31.12.2028", "1234567890", "Erika Muster", "Pixel")));

        // Two products go in, yet only one product entry comes out, so there are three cards in
        // all.
        List<PaymentCard> cards = CardMapper.INSTANCE.mapCards(bundle);

        assertEquals(3, cards.size());
        AccountCard restorable = (AccountCard) cards.get(0);
        assertEquals("T1", restorable.getCardId());
        // The restorable girocard keeps its chip card number, the seventh constructor argument.
        assertEquals("1234567890", restorable.getChipCardNumber());
        CreditCard credit = (CreditCard) cards.get(1);
        // The number starting 5232 comes out as MASTERCARD; in the next test, 4111 gives VISA.
        assertEquals(CardType.MASTERCARD, credit.getCardtype());
        assertEquals("4711", credit.getAccountNumber());
        assertEquals("29,00", credit.getPrice());
        GiroCard product = (GiroCard) cards.get(2);
        // The first product, P1, is the one kept, and P2 is dropped.
        assertEquals("P1", product.getProductId());
        assertEquals("accP1", product.getAccountNumber());
    }

    @Test
    public void withoutGirocardProductsNoProductEntryIsAdded() {
        // With empty product and restorable lists, only the credit card remains and no product
        // entry appears.
        CardBundle bundle = new CardBundle(List.of(),
                List.of(new CreditcardModel("C1", "BANK", "4711", "4111000000001234", "3", "31.12.2029", "0,00", null)),
                List.of());

        List<PaymentCard> cards = CardMapper.INSTANCE.mapCards(bundle);

        assertEquals(1, cards.size());
        assertEquals(CardType.VISA, cards.get(0).getCardtype());
    }
}
