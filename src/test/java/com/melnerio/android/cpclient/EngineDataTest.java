package com.melnerio.android.cpclient;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.math.BigDecimal;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What the engine and the app hand each other as text: HTTP transactions, cards and payments. */
@RunWith(RobolectricTestRunner.class)
public class EngineDataTest {

    @Test
    public void anHttpTransactionSurvivesTheRoundTripToTheEngine() throws Exception {
        HttpTransactionImpl sent = new HttpTransactionImpl("https://bank.example/x",
                Collections.singletonMap("Accept", "application/json"), new byte[] {(byte) 0xfb, (byte) 0xff, 1}, 200);
        sent.setError(CPError.values()[2], "late");

        String json = CPClientImpl2.serializeTransaction(sent);
        HttpTransactionImpl back = CPClientImpl2.parseHttpTransaction(json);

        assertEquals("https://bank.example/x", back.getUrl());
        assertEquals("application/json", back.getHttpHeader().get("Accept"));
        assertArrayEquals(new byte[] {(byte) 0xfb, (byte) 0xff, 1}, back.getHttpBody());
        assertEquals(200, back.getHttpStatusCode());
        assertEquals(2, new JSONObject(json).getInt("error"));
        assertNull(CPClientImpl2.parseHttpTransaction("{\"url\":\"https://bank.example/x\"}"));
    }

    @Test
    public void cardsAndPaymentsAreReadFromTheEnginesJson() {
        String card = "{\"cardId\":\"C1\",\"cardTokenizedPan\":\"5413\",\"state\":\"LOCKED\","
                + "\"paymentReadinessState\":\"NOT_READY_CARD_LOCKED\",\"paymentScheme\":\"GIROCARD\","
                + "\"cvmMode\":\"ONLINE_PIN\",\"keyTokensCount\":3}";
        CPPaymentTransaction payment = TransactionParser.parse("{\"transactionId\":\"T1\",\"state\":\"COMPLETED\","
                + "\"paymentCard\":" + card + ",\"paymentAmount\":\"12.50\",\"paymentCurrency\":\"EUR\","
                + "\"paymentDateTime\":1700000000000,\"paymentType\":\"PURCHASE\",\"paymentRange\":\"LOW\","
                + "\"endUserAuthState\":\"NOT_AUTHENTICATED\"}");

        assertEquals("C1", payment.getPaymentCard().getCardId());
        assertEquals(CPPaymentCard.CardState.LOCKED, payment.getPaymentCard().getState());
        assertEquals(3, payment.getPaymentCard().getKeyTokensCount());
        assertEquals(new BigDecimal("12.50"), payment.getPaymentAmount());
        assertEquals("EUR", payment.getPaymentCurrency().getCurrencyCode());
        assertEquals(1700000000000L, payment.getPaymentDateTime().getTime());
        assertNull(CardInfoParser.parse(card.replace("LOCKED\",", "STOLEN\",")));
        assertNull(CardInfoParser.parse(null));
    }
}
