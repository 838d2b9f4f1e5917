package de.belbenia.smartphone.android.module.telranor.repo.service.model;

/**
 * Exposes its values in constructor order (first to fourth). Here the TAN method is an int, while
 * TanSelection holds it as a String.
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

	public String getFirstParam() {
		return reservierungsId;
	}

	public String getSecondParam() {
		return gvkennung;
	}

	public String getThirdParam() {
		return tan;
	}

	public int getFourthParam() {
		return tanVerfahren;
	}

}
