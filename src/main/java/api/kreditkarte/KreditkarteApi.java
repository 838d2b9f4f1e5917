package api.kreditkarte;

import io.reactivex.Completable;
import io.reactivex.Observable;

import app.creditcard.CardOrderRequest;
import app.creditcard.CardOrderResponse;
import app.creditcard.CardUpdateRequest;
import app.creditcard.CreditCard;
import app.creditcard.TanProcess;
import app.creditcard.UpdatedCards;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface KreditkarteApi {

	/**
	 * Aktualisiert die Kreditkarten.
	 */
	@POST("rest/de.evtavo.mobilepayment.kreditkarte.v1.KreditkarteApi/aktualisiere")
	@Headers("Content-Type:application/json")
	Observable<UpdatedCards> updateCard(@Body CardUpdateRequest cardUpdateRequest);

	/**
	 * Gibt eine Liste aller Kreditkarten zurück.
	 */
	@GET("rest/de.evtavo.mobilepayment.kreditkarte.v1.KreditkarteApi/kreditkarten")
	Observable<List<CreditCard>> listCards();

	/**
	 * Löscht die Kreditkarte mit der angegebenen cardId.
	 */
	@DELETE("rest/de.evtavo.mobilepayment.kreditkarte.v1.KreditkarteApi/cardId/{cardId}")
	Completable deleteCard(@Path("cardId") String cardId);

	/**
	 * Bereitet die Bestellung einer neuen Kreditkarte vor.
	 */
	@POST("rest/de.evtavo.mobilepayment.kreditkarte.v1.KreditkarteApi/bestellungVorbereitung")
	@Headers("Content-Type:application/json")
	Observable<TanProcess> prepareOrder(@Body CardOrderRequest cardOrderRequest);

	/**
	 * Bestätigt die Bestellung einer neuen Kreditkarte für die angegebene tanProzessId.
	 */
	@PUT("rest/de.evtavo.mobilepayment.kreditkarte.v1.KreditkarteApi/bestellungBestaetigung/tanProzessId/{tanProzessId}")
	Observable<CardOrderResponse> confirmOrder(@Path("tanProzessId") String tanProcessId);
}
