/*
 * A single status message read by Gson, where each field accepts its main JSON key or any listed
 * alternate key.
 */
package de.evtavo.android.vrwallet_module.data.model;

import com.google.gson.annotations.SerializedName;

public class StatusMessage {

    @SerializedName(value = "message", alternate = {"text", "defaultTextName"})
    private String message;

    @SerializedName(value = "messageID", alternate = {"id", "defaultIdName"})
    private String messageId;

    /**
     * A missing error or hint key leaves that flag false.
     */
    @SerializedName(value = "error", alternate = {"fehler", "defaultErrorName"})
    private boolean isError;

    @SerializedName(value = "hint", alternate = {"hinweis", "defaultHintName"})
    private boolean isHint;

    public String getMessage() {
        return message;
    }

    public String getMessageId() {
        return messageId;
    }

    public boolean isError() {
        return isError;
    }

    public boolean isHint() {
        return isHint;
    }
}
