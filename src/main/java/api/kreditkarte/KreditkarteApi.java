package api.kreditkarte;

import bb.l;

import app.creditcard.CardOrderRequest;
import app.creditcard.CardOrderResponse;
import app.creditcard.CardUpdateRequest;
import app.creditcard.CreditCard;
import app.creditcard.TanProcess;
import app.creditcard.UpdatedCards;

import java.util.List;

import sd.a_2;
import sd.b_2;
import sd.f_2;
import sd.k_2;
import sd.o_2;
import sd.p_2;
import sd.s_2;

public interface KreditkarteApi {

	/**
	 * Aktualisiert die Kreditkarten.
	 */
	@o_2("rest/de.evtavo.mobilepayment.kreditkarte.v1.KreditkarteApi/aktualisiere")
	@k_2("Content-Type:application/json")
	l<UpdatedCards> updateCard(@a_2 CardUpdateRequest cardUpdateRequest);

	/**
	 * Gibt eine Liste aller Kreditkarten zurück.
	 */
	@f_2("rest/de.evtavo.mobilepayment.kreditkarte.v1.KreditkarteApi/kreditkarten")
	l<List<CreditCard>> listCards();

	/**
	 * Löscht die Kreditkarte mit der angegebenen cardId.
	 */
	@b_2("rest/de.evtavo.mobilepayment.kreditkarte.v1.KreditkarteApi/cardId/{cardId}")
	bb.b_2 deleteCard(@s_2("cardId") String cardId);

	/**
	 * Bereitet die Bestellung einer neuen Kreditkarte vor.
	 */
	@o_2("rest/de.evtavo.mobilepayment.kreditkarte.v1.KreditkarteApi/bestellungVorbereitung")
	@k_2("Content-Type:application/json")
	l<TanProcess> prepareOrder(@a_2 CardOrderRequest cardOrderRequest);

	/**
	 * Bestätigt die Bestellung einer neuen Kreditkarte für die angegebene tanProzessId.
	 */
	@p_2("rest/de.evtavo.mobilepayment.kreditkarte.v1.KreditkarteApi/bestellungBestaetigung/tanProzessId/{tanProzessId}")
	l<CardOrderResponse> confirmOrder(@s_2("tanProzessId") String tanProcessId);
}
