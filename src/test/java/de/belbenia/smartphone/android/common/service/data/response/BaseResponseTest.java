/*
 * Parses OrderNumberResponse with Gson and checks how BaseResponse maps the status code and
 * errorCode to a status constant. It also checks how messages are read by index. answer builds a
 * status with one FEHLER message "t" and order number 4711, changing only code and errorCode.
 */
package de.belbenia.smartphone.android.common.service.data.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import de.belbenia.smartphone.android.module.telranor.repo.service.model.OrderNumberResponse;

import org.junit.Test;

/** Judging a bank server answer by its status: success, technical error, timeout or domain error. */
public class BaseResponseTest {

    private static OrderNumberResponse answer(String code, String errorCode) {
        return new Gson().fromJson("{\"status\":{\"code\":\"" + code + "\",\"errorCode\":\"" + errorCode + "\","
                + "\"meldungen\":[{\"kategorie\":\"FEHLER\",\"text\":\"t\"}]},\"ordernummer\":\"4711\"}",
                OrderNumberResponse.class);
    }

    @Test
    public void theStatusGivesTheOutcome() {
        // With code OK the errorCode is ignored: TAN_FEHLER here still yields STATUS_OK and
        // isSuccessful.
        OrderNumberResponse ok = answer("OK", "TAN_FEHLER");
        assertTrue(ok.isSuccessful());
        assertEquals(BaseResponse.STATUS_OK, ok.getStatusCode());
        assertEquals("4711", ok.getOrdernummer());

        assertEquals(BaseResponse.STATUS_TECHNICAL_ERROR, answer("ERROR", "TECHNICAL_ERROR").getStatusCode());
        assertEquals(BaseResponse.STATUS_SESSION_TIMEOUT, answer("ERROR", "TIMEOUT").getStatusCode());
        // TAN_FEHLER maps to a constant declared on OrderNumberResponse rather than BaseResponse,
        // so the subclass adds to the mapping.
        assertEquals(OrderNumberResponse.STATUS_TAN_ERROR, answer("ERROR", "TAN_FEHLER").getStatusCode());
        // An errorCode that no mapping knows falls back to STATUS_DOMAIN_ERROR.
        OrderNumberResponse other = answer("ERROR", "SONST");
        assertFalse(other.isSuccessful());
        assertEquals(BaseResponse.STATUS_DOMAIN_ERROR, other.getStatusCode());
        assertEquals("t", other.getRawMessageTextAt(0));
        // Index 1 is past the only message and yields null rather than throwing.
        assertNull(other.getRawMessageTextAt(1));
    }
}
