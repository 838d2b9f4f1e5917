package de.veltevan.android.module.networkingwallet.mappers.okp;

import static org.junit.Assert.assertEquals;

import app.api.model.PaymentTransaction;

import com.google.gson.Gson;

import de.veltevan.android.module.networkingwallet.core.model.PaymentModel;

import org.junit.Test;

/** A girocard payment as the OKP server lists it, in the form the payment history shows. */
public class ROZahlungTransaktionMapperTest {

    @Test
    public void aPaymentKeepsItsPlaceAndItsResultApart() {
        PaymentModel payment = ROZahlungTransaktionMapper.INSTANCE.map(new Gson().fromJson(
                "{\"standort\":\"Berlin\",\"status\":\"erfolgreich\"}", PaymentTransaction.class));

        assertEquals("Berlin", payment.getLocation());
        assertEquals("erfolgreich", payment.getResult());
    }
}
