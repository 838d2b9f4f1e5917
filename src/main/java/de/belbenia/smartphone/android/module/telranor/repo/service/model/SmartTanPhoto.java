/*
 * Serializable photo for a photo TAN challenge: its content as a String in bytes and its MIME
 * type, set by the public constructor.
 */
package de.belbenia.smartphone.android.module.telranor.repo.service.model;

import java.io.Serializable;

public final class SmartTanPhoto implements Serializable {

	private String bytes;
	private String mimetype;

	private SmartTanPhoto() {
	}

	public SmartTanPhoto(final String bytes, final String mimeType) {
		this.bytes = bytes;
		this.mimetype = mimeType;
	}

	public String getBytes() {
		return bytes;
	}

	public String getMimetype() {
		return mimetype;
	}
}
