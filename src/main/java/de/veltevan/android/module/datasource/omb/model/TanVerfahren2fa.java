/*
 * Immutable holder of three values fixed by the constructor and returned unchanged by its getters;
 * nothing is checked, so any of them may be null.
 */
package de.veltevan.android.module.datasource.omb.model;

public final class TanVerfahren2fa {

    private final String tanVerfahren;
    private final Boolean isAktiv;
    private final String meldung;

    public TanVerfahren2fa(String tanVerfahren, Boolean isAktiv, String meldung) {
        this.tanVerfahren = tanVerfahren;
        this.isAktiv = isAktiv;
        this.meldung = meldung;
    }

    public final String getMeldung() {
        return meldung;
    }

    public final String getTanVerfahren() {
        return tanVerfahren;
    }

    /**
     * Returns a boxed Boolean, so callers that unbox it must handle null.
     */
    public final Boolean isAktiv() {
        return isAktiv;
    }
}
