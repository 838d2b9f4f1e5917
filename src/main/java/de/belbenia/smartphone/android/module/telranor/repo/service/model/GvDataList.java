/*
 * Serializable holder for a heading plus a list of GvDataSection entries, read through getters
 * only; nothing in the class assigns either field.
 */
package de.belbenia.smartphone.android.module.telranor.repo.service.model;

import java.io.Serializable;
import java.util.List;

public class GvDataList implements Serializable {
    private static final long serialVersionUID = 6920512092073135714L;
    private List<GvDataSection> gvDatenListe;
    private String ueberschrift;

    public List<GvDataSection> getGvDatenListe() {
        return gvDatenListe;
    }

    public String getUeberschrift() {
        return ueberschrift;
    }
}
