/*
 * Value pair of a GV identifier and a TAN method, both strings, set only in the constructor and
 * exposed through getters.
 */
package de.belbenia.smartphone.android.module.telranor.repo.service.model;

public class TanSelection {
    private String gvkennung;
    private String tanVerfahren;

    public TanSelection(String gvkennung, String tanVerfahren) {
        this.gvkennung = gvkennung;
        this.tanVerfahren = tanVerfahren;
    }

    public String getGvkennung() {
        return gvkennung;
    }

    public String getTanVerfahren() {
        return tanVerfahren;
    }

}
