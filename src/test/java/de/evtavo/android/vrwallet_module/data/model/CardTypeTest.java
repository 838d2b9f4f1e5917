/*
 * Checks how CardType and AuthMode are looked up by server ids and names, and how Gson reads and
 * writes CardType.
 */
package de.evtavo.android.vrwallet_module.data.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import org.junit.Test;

public class CardTypeTest {

    @Test
    public void readsCardTypesByTheServersIdAndTellsCreditCards() {
        Gson gson = new Gson();
        // Gson reads the server's string id "2" as MASTERCARD and writes VISA as "3", so the JSON
        // form is the id, not the constant name.
        assertSame(CardType.MASTERCARD, gson.fromJson("\"2\"", CardType.class));
        assertEquals("\"3\"", gson.toJson(CardType.VISA));
        assertSame(CardType.PHYS_GIROCARD, CardType.getById("5"));
        // An id with no card type gives null.
        assertNull(CardType.getById("9"));
        assertTrue(CardType.MASTERCARD.isCreditCard());
        assertTrue(CardType.VISA.isCreditCard());
        assertFalse(CardType.GIROCARD.isCreditCard());
        assertFalse(CardType.CPACE.isCreditCard());
    }

    @Test
    public void mapsTanMethodsToAuthModes() {
        assertSame(AuthMode.SECUREGO, AuthMode.getAuthModeForMethodId("4"));
        assertSame(AuthMode.NOTAN, AuthMode.getAuthModeForMethodId("5"));
        // An unknown or null method id gives UNKNOWN rather than null, unlike getAuthMode.
        assertSame(AuthMode.UNKNOWN, AuthMode.getAuthModeForMethodId("7"));
        assertSame(AuthMode.UNKNOWN, AuthMode.getAuthModeForMethodId(null));
        assertSame(AuthMode.NOTAN, AuthMode.getAuthMode("TANLOS"));
        assertSame(AuthMode.SMART_TAN_PLUS, AuthMode.getAuthMode("SMARTTANPLUS"));
        // getAuthMode matches the server's names, so "TANLOS" maps to NOTAN while the constant's
        // own name "NOTAN" gives null.
        assertNull(AuthMode.getAuthMode("NOTAN"));
        // Every mode, UNKNOWN included, maps back to itself through its own method id.
        for (AuthMode mode : AuthMode.values()) {
            assertSame(mode, AuthMode.getAuthModeForMethodId(mode.getMethodId()));
        }
    }
}
