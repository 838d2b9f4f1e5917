package app.errors;

import android.content.Context;

import de.belbenia.smartphone.android.common.service.data.response.BaseResponse;

import messages.MessageFormatter;
import app.results.ServiceResult;

public class ErrorMessageResolver {

    private Context context;

    public ErrorMessageResolver(Context context) {
        this.context = context;
    }

    /**
     * Gets the consolidated error message for the given {@link ServiceResult}
     *
     * @param error service result
     * @param errorDefaultMessage message returned when the result is an exception
     * @return consolidated error message
     */
    public String getErrorMessage(ServiceResult error, String errorDefaultMessage) {

        String errorTxt = errorDefaultMessage;

        // Only exception results fall back to the default text. Every other result type builds its
        // message from the response's status code and messages, so a response must be present.
        if (!ServiceResult.ResultType.EXCEPTION.equals(error.getType())) {

            BaseResponse response = error.getResponse();

            errorTxt = MessageFormatter.format(context, response.getStatusCode(), response.getMessages());

        }

        return errorTxt;
    }
}
