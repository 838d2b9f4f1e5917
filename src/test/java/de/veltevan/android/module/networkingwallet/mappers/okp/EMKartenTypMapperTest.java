/*
 * Checks that EMKartenTypMapper maps each card type to its one-based position in the list below as
 * a string, maps that string back to the same type, and maps a null type to the empty string.
 */
package de.veltevan.android.module.networkingwallet.mappers.okp;

import static org.junit.Assert.assertEquals;

import de.evtavo.android.vrwallet_module.data.model.CardType;

import java.util.List;

import org.junit.Test;

/** The card type codes sent to and read from the OKP server ("1" girocard ... "5" physical girocard). */
public class EMKartenTypMapperTest {

    @Test
    public void cardTypesKeepTheirServerCodes() {
        List<CardType> types = List.of(CardType.GIROCARD, CardType.MASTERCARD, CardType.VISA, CardType.CPACE,
                CardType.PHYS_GIROCARD);
        // The code follows list order, so index 0 (GIROCARD) must give "1" and index 4
        // (PHYS_GIROCARD) must give "5", in both directions.
        for (int i = 0; i < types.size(); i++) {
            assertEquals(String.valueOf(i + 1), EMKartenTypMapper.INSTANCE.map(types.get(i)));
            assertEquals(types.get(i), EMKartenTypMapper.INSTANCE.map(String.valueOf(i + 1)));
        }
        // The cast picks the CardType overload of map for the null argument.
        assertEquals("", EMKartenTypMapper.INSTANCE.map((CardType) null));
    }
}
