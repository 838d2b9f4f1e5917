package de.belbenia.smartphone.android.module.telranor.repo.service.model;

/**
 * Exposes no getters. Here the TAN method is an int, while TanSelection holds it as a String.
 */
public class TanRequest {

	private String reservierungsId;
	private String gvkennung;
	private String tan;
	private int tanVerfahren;

	public TanRequest(String reservierungsId, String gvkennung, String tan, int tanVerfahren) {
		this.reservierungsId = reservierungsId;
		this.gvkennung = gvkennung;
		this.tan = tan;
		this.tanVerfahren = tanVerfahren;
	}

}
