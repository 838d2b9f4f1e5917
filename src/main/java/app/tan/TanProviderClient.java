/*
 * Wraps one ContentProviderClient for the URI read from the string resource tan_provider_uri, and
 * moves TanTransferModel records into and out of that provider. Callers get an instance only
 * through open, which returns null when no client could be acquired. They then call insert, query
 * or delete, and must finish with release. release sets the handle to null, so none of the other
 * three may be called after it. A record is written as one JSON string and removed by passing that
 * JSON as the selection.
 */
package app.tan;

import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;

import app.resources2.StringIds;

public final class TanProviderClient {
	private final Uri uri;
	private ContentProviderClient clientHandle;

	private TanProviderClient(final Context context) {
		// URL für DataProvider bestimmen
		uri = Uri.parse(context.getResources().getString(StringIds.tan_provider_uri));

		// Client für den DataProvider holen
		clientHandle = context.getContentResolver().acquireContentProviderClient(uri);
	}

	/**
	 * Returning null instead of a half-built object makes every caller check the result before
	 * use.
	 */
	public static TanProviderClient open(final Context context) {
		final TanProviderClient client = new TanProviderClient(context);
		// Fehlerfall, Lesen der VR nicht möglich.
		if (client.clientHandle == null) {
			return null;
		}
		return client;
	}

	public void insert(final TanTransferModel transferModel) {
	  new StringBuilder().append("VR add: ").append(transferModel.toString());

		// App schreibt zunächst alle Werte in einen ContentValues Container
		final ContentValues values = new ContentValues(1);

		// Das TANTransferModel wird als JSON String abgespeichert.
		values.put("TAN", TanTransferModel.generateJson(transferModel));

		// Wert wird in die VR geschrieben
		try {
			this.clientHandle.insert(uri, values);
		} catch (final RemoteException e) {

		}
	}

	/**
	 * The user id is passed as the selection. Only the first row is read. Null comes back when the
	 * cursor is null or empty, or when the provider call throws RemoteException.
	 */
	public TanTransferModel query(final String benutzerkennung) {

		TanTransferModel voranmelderInfoModel = null;
		Cursor cursor = null;

		try {
			cursor = this.clientHandle.query(uri, null, benutzerkennung, null, null);
			if (cursor != null) {
				cursor.moveToFirst();
				if (cursor.getCount() > 0) {
					voranmelderInfoModel = new TanTransferModel(
							benutzerkennung,
							cursor.getString(cursor.getColumnIndex("packageName")),
							cursor.getString(cursor.getColumnIndex("tan")),
							cursor.getLong(cursor.getColumnIndex("creationTime")));

				  new StringBuilder().append("VR find result: ").append(voranmelderInfoModel.toString());
				}
			}
		} catch (final RemoteException e) {

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return voranmelderInfoModel;
	}

	/**
	 * Lösen des Datenbankhandles.
	 */
	public boolean release() {
		// Starts as true, so a second call, made when the handle is already null, reports success
		// without contacting the provider.
		boolean clientReleased = true;
		if (clientHandle != null) {
			clientReleased = clientHandle.release();
			clientHandle = null;
		}
		return clientReleased;
	}

	public void delete(final TanTransferModel model) {
		try {
		  new StringBuilder().append("VR remove: ").append(model.toString());
			clientHandle.delete(uri, TanTransferModel.generateJson(model), null);
		} catch (final RemoteException e) {

		}
	}
}
