/*
 * Adapts the OMB API to the LoginDatasource contract. It builds one OMBApi from the base URL,
 * connection parameters and cookie manager, and shares it across all three calls. Each method
 * sends one request and returns a Single that maps the API reply into a core model. Only
 * meldeUserAn can turn a reply into an error itself; the other two map whatever reply arrives.
 */
package de.veltevan.android.module.networkingwallet.datasources.omb.login

import io.reactivex.Single

import connection.ConnectionParameters

import de.veltevan.android.module.datasource.omb.model.Anmeldung2FARequest
import de.veltevan.android.module.datasource.omb.model.BankDataRequest
import de.veltevan.android.module.networkingwallet.core.datasources.LoginDatasource
import de.veltevan.android.module.networkingwallet.core.model.Anmeldung2FARequestModel
import de.veltevan.android.module.networkingwallet.core.model.Anmeldung2FAResponseModel
import de.veltevan.android.module.networkingwallet.core.model.BankDataResponseModel
import de.veltevan.android.module.networkingwallet.core.model.BankPersonenDatenResponseModel
import de.veltevan.android.module.networkingwallet.core.model.PersonModel
import de.veltevan.android.module.networkingwallet.mappers.omb.OMBAnmeldung2FAResponseMapper

import omb.OMBApi
import omb.OMBApiFactory

import java.net.CookieManager

internal class OMBLoginDatasource(
	private val baseUrl: String,
	private val connectionParameters: ConnectionParameters,
	private val cookieManager: CookieManager
) : LoginDatasource {

	/**
	 * Created once, when the datasource is constructed, and reused by every call.
	 */
	private val api: OMBApi =
		OMBApiFactory.create(
			baseUrl = baseUrl,
			connectionParameters = connectionParameters,
			cookieManager = cookieManager
		)

	override fun getBankData(): Single<BankDataResponseModel> {
		// A reply with no identifikation, or with a null rzbk, maps to an empty string.
		// ikesaDigitKarte is passed through unchanged.
		return api.requestBankData(BankDataRequest(null, null, "high")).map {
			BankDataResponseModel(
				it.identifikation?.rzbk ?: "",
				it.ikesaDigitKarte
			)
		}
	}

	override fun meldeUserAn(request: Anmeldung2FARequestModel): Single<Anmeldung2FAResponseModel> {
		return api.meldeUserAn(
			Anmeldung2FARequest(
				request.vrnetkey,
				request.pin
			)
		).flatMap { response ->
			// An unsuccessful response with messages becomes an error built from its FEHLER message,
			// or from its first message when none is FEHLER
			if (!response.isSuccessful && response.messages != null && response.messages.isNotEmpty()) {
				// Example: the messages [HINWEIS "a", FEHLER "b"] give text "b". The error prefix
				// still takes the first message's kategorie, which yields
				// "HINWEIS::<statusCode>::b".
				val text = response.messages.firstOrNull { it.kategorie == "FEHLER" }?.text ?: response.messages.first().text

				Single.error(Throwable("${response.messages.first().kategorie}::${response.statusCode}::$text"))
			} else {
				// Successful replies reach the mapper. So do unsuccessful ones whose messages are
				// null or empty, and those are not treated as errors here.
				Single.just(OMBAnmeldung2FAResponseMapper.mapToModel(response))
			}
		}
	}

	override fun holePersonenDaten(): Single<BankPersonenDatenResponseModel> {
		// Only name and benutzerkennung of the person are carried into the model.
		return api.holePersonenDaten().map {
			BankPersonenDatenResponseModel(
				person = PersonModel(
					name = it.person.name,
					benutzerkennung = it.person.benutzerkennung
				)
			)
		}
	}

}
