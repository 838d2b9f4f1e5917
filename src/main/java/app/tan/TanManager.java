package app.tan;

import android.content.Context;

public final class TanManager {

	/**
	 * Legt für die Benutzerkennung ein Datenmodell der aufrufenden App im DataProvider ab.
	 */
	public static void saveTan(final Context context, final String benutzerkennung) {
		final TanProviderClient client = TanProviderClient.open(context);
		if (client == null) { // Fehlerfall, Lesen der VR nicht möglich.
			return;
		}

		final long creationTime = System.currentTimeMillis();

		final TanTransferModel model = new TanTransferModel(benutzerkennung, context.getPackageName(), null, creationTime);
		client.insert(model);

		client.release();
	}

	/**
	 * Lädt das Datenmodell zur Benutzerkennung aus der VR, entfernt es dort und liefert dessen TAN zurück.
	 */
	public static String loadTan(final Context context, final String benutzerkennung) {
		final TanProviderClient client = TanProviderClient.open(context);
		if (client == null) { // Fehlerfall, Lesen der VR nicht möglich.
			return null;
		}

		final TanTransferModel model = client.query(benutzerkennung);
		if (model != null) {
			client.delete(model);
			client.release();
			return model.getTan();
		}
		client.release();
		return null;
	}

	/**
	 * Löscht das Datenmodell zur Benutzerkennung aus der VR.
	 */
	public static void removeTan(final Context context, final String benutzerkennung) {
		final TanTransferModel model = new TanTransferModel(benutzerkennung, null, null, 0);
		removeModel(context, model);
	}

	private static void removeModel(final Context context, final TanTransferModel model) {
		final TanProviderClient client = TanProviderClient.open(context);
		if (client == null) { // Fehlerfall, Lesen der VR nicht möglich.
			return;
		}
		//aufräumen
		client.delete(model);
		// Verbindung wieder lösen !

		client.release();
	}
}
