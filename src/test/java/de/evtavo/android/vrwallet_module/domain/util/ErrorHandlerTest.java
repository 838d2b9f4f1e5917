/*
 * Maps failed calls to string resource ids through ErrorHandler.getErrorCode and checks the German
 * text each id resolves to. The http helper builds an HttpException that carries a JSON error
 * body. The tests cover the three list formats in the body, the fallbacks by status or IO failure,
 * the -1 answer for anything unrecognised, and the TAN keyword codes. The last test reads the line
 * that handleError puts on the LogQueue singleton, then maps the same exception again.
 */
package de.evtavo.android.vrwallet_module.domain.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import java.io.IOException;
import nordarex.LogQueue;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import retrofit2.Response;

// Without the app, in a sandbox of its own: the app's log consumer would take the line first.
@Config(application = Application.class, instrumentedPackages = "nordarex")
@RunWith(RobolectricTestRunner.class)
public class ErrorHandlerTest {

    /**
     * Builds a Retrofit error response with the given status and a JSON media type, so the body
     * reads as it would from a real call.
     */
    private static HttpException http(int code, String body) {
        return new HttpException(Response.error(code,
                ResponseBody.create(MediaType.parse("application/json"), body)));
    }

    private static String message(Throwable error) {
        Context context = RuntimeEnvironment.getApplication();
        // getErrorCode returns a string resource id here, so this helper is used only where a
        // mapped message is expected.
        return context.getString(ErrorHandler.getErrorCode(error));
    }

    @Test
    public void showsTheBanksMessageForAFailedCall() {
        assertEquals("Die Karte ist gesperrt.",
                message(http(400, "{\"listMeldungen\":[{\"messageID\":\"KUO_2040\",\"text\":\"x\"}]}")));
    }

    @Test
    public void readsEachBodyFormatAndFallsBack() {
        // 417 carries a status message list with other field names.
        assertEquals(ErrorHandler.mapErrorCode("KUO_9076"),
                ErrorHandler.getErrorCode(http(417, "{\"statusMessageListe\":[{\"id\":\"KUO_9076\"}]}")));
        // KUO_0000 under the meldungen field maps to the generic message.
        assertEquals("Es ist ein Fehler aufgetreten.",
                message(http(400, "{\"meldungen\":[{\"messageID\":\"KUO_0000\"}]}")));
        // A 500 with an empty body falls back to the bank-server message.
        assertEquals("Technischer Fehler beim Bankrechner.", message(http(500, "{}")));
        assertEquals("Keine Verbindung zum Server.", message(new IOException("offline")));
        // No usable message id gives -1: an empty body, an empty list, non-JSON text, and an error
        // that is neither HTTP nor IO.
        assertEquals(-1, ErrorHandler.getErrorCode(http(400, "{}")));
        assertEquals(-1, ErrorHandler.getErrorCode(http(400, "{\"listMeldungen\":[]}")));
        assertEquals(-1, ErrorHandler.getErrorCode(http(400, "<html>")));
        assertEquals(-1, ErrorHandler.getErrorCode(new IllegalStateException()));
    }

    @Test
    public void tanKeywordsInTheMessageGiveTheirCodes() {
        // These keywords inside the message id give the fixed codes 103, 104 and 105, asserted
        // directly instead of through mapErrorCode.
        assertEquals(103, ErrorHandler.getErrorCode(
                http(400, "{\"listMeldungen\":[{\"messageID\":\"TAN Bestellung fehlgeschlagen\"}]}")));
        assertEquals(104, ErrorHandler.getErrorCode(
                http(400, "{\"listMeldungen\":[{\"messageID\":\"Wiederherstellung\"}]}")));
        assertEquals(105, ErrorHandler.getErrorCode(
                http(400, "{\"listMeldungen\":[{\"messageID\":\"Digitalisierung\"}]}")));
    }

    @Test
    public void logsTheFailedCallToTheSupportLogAndKeepsTheBody() throws Exception {
        LogQueue<String> queue = LogQueue.getInstance();
        // Clearing first keeps lines from earlier tests out of the poll below.
        queue.clear();
        HttpException error = http(400, "{\"listMeldungen\":[{\"messageID\":\"KUO_2040\"}]}");
        ErrorHandler.handleError("getCards", error);
        String line = queue.poll();
        assertTrue(line, line.contains("ErrorHandler: eBanking call 'getCards' failed"));
        assertTrue(line, line.contains("KUO_2040"));
        // The body is still there for mapping the message afterwards.
        assertEquals(ErrorHandler.mapErrorCode("KUO_2040"), ErrorHandler.getErrorCode(error));
    }
}
