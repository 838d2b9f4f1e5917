package app.tan;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class TanTransferModel implements Serializable {

	private static final long serialVersionUID = 4340644743853572566L;
	private String benutzerkennung;
	private String packageName;
	private String tan;
	private long creationTime;

	public TanTransferModel(final String benutzerkennung, final String packageName, final String tan, final long creationTime) {
		this.benutzerkennung = benutzerkennung;
		this.packageName = packageName;
		this.tan = tan;
		this.creationTime = creationTime;
	}

	public TanTransferModel() {
		//for serialization purpose
	}

	/**
	 * Hilfsmethode um aus dem JSON-Objekt ein Model zu erstellen.
	 *
	 * @param json
	 *            im String-Format.
	 */
	public static TanTransferModel createDataTransferModel(final String json) {
		final GsonBuilder gson = new GsonBuilder();
		return gson.create().fromJson(json, TanTransferModel.class);
	}

	/**
	 * Hilfsmethode um aus dem Model ein JSON-Objekt im String-Format zu erstellen.
	 *
	 * @param dataTransferModel
	 *            Model, welches serialisiert werden soll.
	 */
	public static String generateJson(final TanTransferModel dataTransferModel) {
		final GsonBuilder gson = new GsonBuilder();
		return
				gson.create().toJson(dataTransferModel);
	}

	// Simple zusammengehörige Pärchen erzeugen
	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (this.getClass() != obj.getClass()) {
			return false;
		}
		TanTransferModel other = (TanTransferModel) obj;
		if (packageName == null) {
			if (other.packageName != null) {
				return false;
			}
		} else if (!packageName.equals(other.packageName)) {
			return false;
		}
		if (benutzerkennung == null) {
			if (other.benutzerkennung != null) {
				return false;
			}
		} else if (!benutzerkennung.equals(other.benutzerkennung)) {
			return false;
		}

		return true;
	}

	/**
	 * @return the benutzerkennung
	 */
	public String getBenutzerkennung() {
		return benutzerkennung;
	}

	/**
	 * @return the creationTime
	 */
	public long getCreationTime() {
		return creationTime;
	}

	/**
	 * @return the packageName
	 */
	public String getPackageName() {
		return packageName;
	}

	/**
	 * @return the TAN
	 */
	public String getTan() {
		return tan;
	}

	// Simple zusammengehörige Pärchen erzeugen
	@Override
	public int hashCode() {
		final int prime = 31;
		int pResult = 1;
		pResult = prime * pResult + (packageName == null ? 0 : packageName.hashCode());
		pResult = prime * pResult + (benutzerkennung == null ? 0 : benutzerkennung.hashCode());

		return pResult;
	}

	@Override
	public String toString() {
		return "TANTransferModelSimple [benutzerkennung=" + benutzerkennung + ", packageName=" + packageName + ", tan=" + tan + ", creationTime=" + creationTime + "]";
	}
}
