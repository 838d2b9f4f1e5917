/*
 * Serializable section of GV data: a heading, a hint text and the key-value pairs shown under it.
 * Only getters exist, and nothing in the class assigns the fields.
 */
package de.belbenia.smartphone.android.module.telranor.repo.service.model;

import java.io.Serializable;
import java.util.List;

public class GvDataSection implements Serializable {
    private static final long serialVersionUID = 6064169741983113624L;
    private List<GvDataKeyValuePair> gvDatenKeyValuePairs;
    private String hinweisText;
    private String ueberschrift;

    public List<GvDataKeyValuePair> getGvDatenKeyValuePairs() {
        return gvDatenKeyValuePairs;
    }

    public String getHinweisText() {
        return hinweisText;
    }

    public String getUeberschrift() {
        return ueberschrift;
    }
}
