package app.results;

import de.belbenia.smartphone.android.common.service.data.response.BaseResponse;

/**
 * A failed service call: either the server answered with an error (ERROR, the response holds its
 * status code and messages), or the call threw before a usable answer arrived (EXCEPTION).
 */
public class ServiceResult {

    public enum ResultType {
        ERROR,
        EXCEPTION
    }

    private final ResultType type;
    private final BaseResponse response;

    public ServiceResult(ResultType type, BaseResponse response) {
        this.type = type;
        this.response = response;
    }

    public ResultType getType() {
        return type;
    }

    public BaseResponse getResponse() {
        return response;
    }
}
