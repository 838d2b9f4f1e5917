/*
 * Serializable TAN challenge that can be shown either as a flicker code or as one or more photos,
 * with text blocks and metadata alongside. hasValidFlickerChallenge and hasValidPhotoChallenge
 * tell callers which form is present, and getSmartTanPhoto relies on the photo check before
 * indexing.
 */
package de.belbenia.smartphone.android.module.telranor.repo.service.model;

import java.io.Serializable;
import java.util.List;

public final class SmartTanChallenge implements Serializable {
	private static final long serialVersionUID = 1L;

	private String flickerChallenge;
	private String flickerTextBaustein1;
	private String flickerTextBaustein2;
	private String flickerTextBaustein3;
	private List<SmartTanPhoto> fotos;
	private String gesamtText;
	private String startCode;
	private String strReceiver;
	private String text;
	private String textBaustein1;
	private String textBaustein2;
	private String textBaustein3;
	private String uhrzeit;
	private String zkaVersion;

	private SmartTanChallenge() {

	}

	public String getFlickerChallenge() {
		return flickerChallenge;
	}

	public String getFlickerTextBaustein1() {
		return flickerTextBaustein1;
	}

	public String getFlickerTextBaustein2() {
		return flickerTextBaustein2;
	}

	public String getFlickerTextBaustein3() {
		return flickerTextBaustein3;
	}

	public List<SmartTanPhoto> getFotos() {
		return fotos;
	}

	public String getGesamtText() {
		return gesamtText;
	}

	/**
	 * Returns null when fotos is null or empty; otherwise indexes directly, so with two photos
	 * index 1 is the last valid one and index 2 throws IndexOutOfBoundsException.
	 */
	public SmartTanPhoto getSmartTanPhoto(final int index) {
		if (hasValidPhotoChallenge()) {
			return getFotos().get(index);
		} else {
			return null;
		}
	}

	public String getStartCode() {
		return startCode;
	}

	public String getStrReceiver() {
		return strReceiver;
	}

	public String getText() {
		return text;
	}

	public String getTextBaustein1() {
		return textBaustein1;
	}

	public String getTextBaustein2() {
		return textBaustein2;
	}

	public String getTextBaustein3() {
		return textBaustein3;
	}

	public String getUhrzeit() {
		return uhrzeit;
	}

	public String getZkaVersion() {
		return zkaVersion;
	}

	public boolean hasValidFlickerChallenge() {
		// Null and the empty string both count as no flicker challenge.
		return flickerChallenge != null && !flickerChallenge.isEmpty();
	}

	public boolean hasValidPhotoChallenge() {
		// The null test comes first so isEmpty is never called on a null list.
		return fotos != null && !getFotos().isEmpty();
	}
}
