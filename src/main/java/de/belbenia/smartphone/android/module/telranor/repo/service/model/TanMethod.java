/*
 * Value pair of a TAN method name and an isDigitKarte flag, fixed at construction; unlike the
 * model responses it is not Serializable.
 */
package de.belbenia.smartphone.android.module.telranor.repo.service.model;

public class TanMethod {

	private String tanVerfahren;
	private boolean isDigitKarte;

	public TanMethod(String tanVerfahren, boolean isDigitKarte) {
		this.tanVerfahren = tanVerfahren;
		this.isDigitKarte = isDigitKarte;
	}

	public String getTanVerfahren() {
		return tanVerfahren;
	}

	public boolean isDigitKarte() {
		return isDigitKarte;
	}

}
