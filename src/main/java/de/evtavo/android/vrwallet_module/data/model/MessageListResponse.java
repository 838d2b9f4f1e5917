/*
 * Wraps a list of status messages that Gson fills from either "listMeldungen" or "meldungen".
 */
package de.evtavo.android.vrwallet_module.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MessageListResponse {
    @SerializedName(value = "listMeldungen", alternate = {"meldungen"})
    private List<StatusMessage> listMeldungen;

    public List<StatusMessage> getListMeldungen() {
        // Returns a copy, and throws NullPointerException if the list was never filled.
        return new ArrayList<>(listMeldungen);
    }
}
