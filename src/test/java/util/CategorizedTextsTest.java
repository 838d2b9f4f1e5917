/*
 * Checks that CategorizedTexts keeps only the categories given to its constructor, joins each
 * category's texts with newlines, and clears them on every new load.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import de.belbenia.smartphone.android.common.service.data.response.ResponseMessage;
import org.junit.Test;

public class CategorizedTextsTest {

    @Test
    public void groupsServerMessagesByCategoryForDisplay() {
        CategorizedTexts texts = new CategorizedTexts("FEHLER", "HINWEIS");
        texts.loadResponses(new ResponseMessage[]{
                new ResponseMessage("HINWEIS", "Bitte TAN eingeben."),
                new ResponseMessage("FEHLER", "Karte gesperrt."),
                new ResponseMessage("INFO", "nicht gewünscht"),
                new ResponseMessage("FEHLER", "Limit erreicht."),
                new ResponseMessage(null, "ohne Kategorie")});
        // The two FEHLER texts come back joined in the order they arrived.
        assertEquals("Karte gesperrt.\nLimit erreicht.", texts.getText("FEHLER"));
        // Categories follow the argument order, not the response order, so HINWEIS comes last even
        // though it arrived first; INFO adds nothing.
        assertEquals("Karte gesperrt.\nLimit erreicht.\nBitte TAN eingeben.", texts.getTexts("FEHLER", "INFO", "HINWEIS"));
        // INFO was not named in the constructor, so its message was dropped, as was the one
        // without a category.
        assertNull(texts.getText("INFO"));
        assertNull(texts.getTexts("INFO"));
    }

    @Test
    public void newResponsesReplaceTheOldTexts() {
        CategorizedTexts texts = new CategorizedTexts("FEHLER");
        texts.loadResponses(new ResponseMessage[]{new ResponseMessage("FEHLER", "alt")});
        texts.loadResponses(new ResponseMessage[]{new ResponseMessage("INFO", "neu")});
        assertNull(texts.getText("FEHLER"));
        texts.loadResponses(new ResponseMessage[]{new ResponseMessage("FEHLER", "alt")});
        // A null array also empties the texts.
        texts.loadResponses(null);
        assertNull(texts.getTexts("FEHLER"));
    }
}
