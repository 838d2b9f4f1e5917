package messages;

import android.content.Context;

import de.belbenia.smartphone.android.common.service.data.response.BaseResponse;
import de.belbenia.smartphone.android.common.service.data.response.ResponseMessage;
import de.evtavo.android.vrwallet_module.R;
import util.CategorizedTexts;

/**
 * Builds the text shown for a server response: the texts of its messages (errors first, then
 * hints and infos), or, when the response carries none, a general text for its status code.
 */
public final class MessageFormatter {

    private MessageFormatter() {
    }

    public static String format(Context context, int statusCode, ResponseMessage[] messages) {
        CategorizedTexts texts = new CategorizedTexts("FEHLER", "HINWEIS", "INFO");
        texts.loadResponses(messages);
        String text = texts.getTexts("FEHLER", "HINWEIS", "INFO");
        if (text != null) {
            return text;
        }
        if (statusCode == BaseResponse.STATUS_SESSION_TIMEOUT) {
            return context.getString(R.string.ui2_message_session_timeout);
        }
        return context.getString(R.string.ui2_message_technical_error);
    }
}
