package api.girokarte;

import app.api.model.CardListResponse;
import app.api.model.CardVerificationUpdate;
import app.api.model.ConfirmationResponse;
import app.api.model.DeviceSetupResponse;
import app.api.model.FormDocument;
import app.api.model.GiroCard;
import app.api.model.GiroCardOrder;
import app.api.model.GiroCardProduct;
import app.api.model.GirocardCancelRequest;
import app.api.model.OrderDetails;
import app.api.model.PaymentTransaction;
import app.api.model.SignedTokenResponse;
import app.api.model.TanProcess;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.time.LocalDate;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

/**
 * Girocard-Schnittstelle des Portals (OKP). Vorbereitende Aufrufe starten einen TAN-Prozess, der mit
 * seiner tanProzessId bestätigt wird.
 */
public interface GirokarteApi {

	/**
	 * Gibt die physischen Girocards des Nutzers zurück.
	 */
	@GET("rest/de.evtavo.mobilepayment.girocard.v1.GirocardApi/physischeGirocards")
	Observable<List<GiroCard>> getPhysischeGirocards();

	/**
	 * Gibt die digitalen Girocards zurück, die sich auf diesem Gerät einrichten lassen.
	 */
	@GET("rest/de.evtavo.mobilepayment.girocard.v1.GirocardApi/digitaleGirocards")
	Observable<List<GiroCard>> getDigitaleGirocards();

	/**
	 * Gibt die bestellbaren Girocard-Produkte zurück.
	 */
	@GET("rest/de.evtavo.mobilepayment.girocard.v1.GirocardApi/produkte")
	Observable<List<GiroCardProduct>> getProdukte();

	/**
	 * Gibt die Details einer Bestellung des Produkts zum angegebenen Konto zurück.
	 */
	@GET("rest/de.evtavo.mobilepayment.girocard.v1.GirocardApi/bestellungDetails/produktNummer/{produktNummer}")
	Observable<OrderDetails> getBestellungDetails(@Path("produktNummer") Long produktNummer,
												  @Query("kontoNummer") String kontoNummer);

	/**
	 * Gibt die Zahlungen einer Karte im Zeitraum von bis bis zurück, höchstens anzahl viele.
	 */
	@GET("rest/de.evtavo.mobilepayment.girocard.v1.GirocardApi/transaktionen/kartenId/{kartenId}")
	Observable<List<PaymentTransaction>> getTransaktionen(@Path("kartenId") String kartenId,
														  @Query("von") LocalDate von,
														  @Query("bis") LocalDate bis,
														  @Query("anzahl") String anzahl);

	/**
	 * Bereitet die Bestellung einer Girocard vor.
	 */
	@POST("rest/de.evtavo.mobilepayment.girocard.v1.GirocardApi/bestellungVorbereitung")
	@Headers("Content-Type:application/json")
	Observable<TanProcess> vorbereitungBestellung(@Body GiroCardOrder bestellung);

	/**
	 * Bestätigt die Bestellung für die angegebene tanProzessId.
	 */
	@PUT("rest/de.evtavo.mobilepayment.girocard.v1.GirocardApi/bestellungBestaetigung/tanProzessId/{tanProzessId}")
	Observable<ConfirmationResponse> bestaetigeBestellung(@Path("tanProzessId") String tanProzessId);

	/**
	 * Bereitet die Einrichtung der angegebenen Karten auf diesem Gerät vor.
	 */
	@POST("rest/de.evtavo.mobilepayment.girocard.v1.GirocardApi/einrichtungVorbereitung")
	@Headers("Content-Type:application/json")
	Observable<TanProcess> vorbereitungEinrichtung(@Body CardListResponse einrichtung);

	/**
	 * Bestätigt die Einrichtung; die Antwort meldet jede Karte einzeln.
	 */
	@PUT("rest/de.evtavo.mobilepayment.girocard.v1.GirocardApi/einrichtungBestaetigung/tanProzessId/{tanProzessId}")
	Observable<List<DeviceSetupResponse>> bestaetigeEinrichtung(@Path("tanProzessId") String tanProzessId);

	/**
	 * Bereitet die Kündigung einer Girocard vor.
	 */
	@POST("rest/de.evtavo.mobilepayment.girocard.v1.GirocardApi/kuendigungVorbereitung")
	@Headers("Content-Type:application/json")
	Observable<TanProcess> vorbereitungKuendigeGirocard(@Body GirocardCancelRequest kuendigung);

	/**
	 * Bestätigt die Kündigung für die angegebene tanProzessId.
	 */
	@PUT("rest/de.evtavo.mobilepayment.girocard.v1.GirocardApi/kuendigungBestaetigung/tanProzessId/{tanProzessId}")
	Completable bestaetigeKuendigungGirocard(@Path("tanProzessId") String tanProzessId);

	/**
	 * Ändert die Verifikationsmethode einer Karte.
	 */
	@PUT("rest/de.evtavo.mobilepayment.girocard.v1.GirocardApi/verifikation")
	@Headers("Content-Type:application/json")
	Completable aendereVerifikation(@Body CardVerificationUpdate verifikation);

	/**
	 * Gibt die Metadaten eines Formulars zurück; dessen dokumentUrl endet auf formularId und "inhalt".
	 */
	@GET("rest/de.evtavo.mobilepayment.girocard.v1.GirocardApi/formular/{formularId}")
	Observable<FormDocument> holeFormularMetadaten(@Path("formularId") String formularId);

	/**
	 * Lädt das Formular selbst als Rohdaten.
	 */
	@Streaming
	@GET("rest/de.evtavo.mobilepayment.girocard.v1.GirocardApi/formular/{formularId}/inhalt")
	Observable<ResponseBody> holeFormular(@Path("formularId") String formularId);

	/**
	 * Gibt ein signiertes Token für die Client-ID zurück.
	 */
	@GET("rest/de.evtavo.mobilepayment.girocard.v1.GirocardApi/signedToken/clientId/{clientId}")
	Observable<SignedTokenResponse> getSignedToken(@Path("clientId") String clientId);

	/**
	 * Gibt ein signiertes Token für die Karten der Client-ID zurück.
	 */
	@GET("rest/de.evtavo.mobilepayment.girocard.v1.GirocardApi/signedToken/karten/{clientId}")
	Observable<SignedTokenResponse> getSignedTokenMitKarten(@Path("clientId") String clientId);
}
