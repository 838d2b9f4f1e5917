/*
 * Wraps a list of status messages; the getter returns a copy and throws NullPointerException if
 * the list is null.
 */
package de.evtavo.android.vrwallet_module.data.model;

import java.util.ArrayList;
import java.util.List;

public class StatusMessageResponse {

    private List<StatusMessage> statusMessageListe;

    public List<StatusMessage> getStatusMessageListe() {
        return new ArrayList<>(statusMessageListe);
    }
}
