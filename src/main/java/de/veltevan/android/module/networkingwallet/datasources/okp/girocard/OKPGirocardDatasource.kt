/*
 * Implements GirocardDatasource by passing each call to the girocard client held in api and
 * converting its responses into the module's core models with the okp mappers. Most methods follow
 * one shape: call the client, map the emitted response, then narrow the stream with singleOrError
 * so callers get an RxJava Single. Ordering, restoring and terminating a card each go through a
 * preparation endpoint whose response becomes a TAN process model. Separate confirm methods take a
 * transaction id. No state is kept beyond config and api.
 */
package de.veltevan.android.module.networkingwallet.datasources.okp.girocard

import api.girokarte.GirokarteApi as CASLoginPresenter

import app.api.model.CardListResponse

import de.veltevan.android.module.networkingwallet.core.datasources.GirocardDatasource
import de.veltevan.android.module.networkingwallet.core.model.DocumentMetadataModel
import de.veltevan.android.module.networkingwallet.core.model.GirocardOrderModel
import de.veltevan.android.module.networkingwallet.core.model.RestoreGirocardModel
import de.veltevan.android.module.networkingwallet.core.model.RestoreGirocardRequestModel
import de.veltevan.android.module.networkingwallet.core.model.ServiceConfiguration
import de.veltevan.android.module.networkingwallet.core.model.SignedTokenForCardsModel
import de.veltevan.android.module.networkingwallet.core.model.SignedTokenForClientIdModel
import de.veltevan.android.module.networkingwallet.core.model.TerminateCardRequestModel
import de.veltevan.android.module.networkingwallet.core.model.UpdateVerificationRequestModel
import de.veltevan.android.module.networkingwallet.datasources.okp.di.OKPApiModuleFactory
import de.veltevan.android.module.networkingwallet.mappers.okp.ROBestaetigungEinrichtungMapper
import de.veltevan.android.module.networkingwallet.mappers.okp.ROBestaetigungMapper
import de.veltevan.android.module.networkingwallet.mappers.okp.ROBestellungDetailsMapper
import de.veltevan.android.module.networkingwallet.mappers.okp.ROEinrichtungMapper
import de.veltevan.android.module.networkingwallet.mappers.okp.ROGirocardBestellungMapper
import de.veltevan.android.module.networkingwallet.mappers.okp.ROGirocardMapper
import de.veltevan.android.module.networkingwallet.mappers.okp.ROGirocardProduktMapper
import de.veltevan.android.module.networkingwallet.mappers.okp.ROKarteZumEinrichtenMapper
import de.veltevan.android.module.networkingwallet.mappers.okp.ROKuendigeGirocardRequestMapper
import de.veltevan.android.module.networkingwallet.mappers.okp.ROTanProzessMapper
import de.veltevan.android.module.networkingwallet.mappers.okp.ROUpdateVerifikationMapper
import de.veltevan.android.module.networkingwallet.mappers.okp.ROZahlungTransaktionMapper
import de.veltevan.android.module.networkingwallet.util.DateUtils

/**
 * When no api is passed, one is built from config through OKPApiModuleFactory as the object is
 * constructed. A passed api replaces it, and config is then only held.
 */
class OKPGirocardDatasource(
    private val config: ServiceConfiguration,
    val api: CASLoginPresenter = OKPApiModuleFactory.invoke(config).getApi(),
) : GirocardDatasource {

    /**
     * singleOrError gives a Single that fails with NoSuchElementException if the client emits
     * nothing, and with IllegalArgumentException if it emits more than once. The same holds for
     * every method here that ends with it.
     */
    override fun confirmProductOrderGirocard(transactionId: String) =
        api.bestaetigeBestellung(transactionId)
            .map { ROBestaetigungMapper.map(it) }
            .singleOrError()

    override fun confirmRestoreGirocards(transactionId: String) =
        api.bestaetigeEinrichtung(transactionId)
            .map { ROBestaetigungEinrichtungMapper.mapList(it) }
            .singleOrError()

    /**
     * Returns the client's stream unchanged, with no mapping and no singleOrError, so its type and
     * number of emissions are whatever the client gives.
     */
    override fun confirmTerminateGirocard(transactionId: String) =
        api.bestaetigeKuendigungGirocard(transactionId)

    override fun getDocument(documentId: String) =
        api.holeFormular(documentId)
            .singleOrError()

    override fun getDocumentById(id: String, accountNumber: String) =
        api.holeFormularMetadaten(id)
            .map {
                // A null dokumentUrl or name becomes an empty string, so the model never holds
                // null for those two fields.
                DocumentMetadataModel("", it.dokumentUrl ?: "", it.name.orEmpty())
            }
            .singleOrError()

    /**
     * Reads physischeGirocards and maps them with mapListToExistingGirocardsList, whereas
     * getRestorableGirocards reads digitaleGirocards through the same mapper's mapList.
     */
    override fun getExistingGirocards() =
        api.physischeGirocards
            .map { ROGirocardMapper.mapListToExistingGirocardsList(it) }
            .singleOrError()

    /**
     * Both date strings are converted with the TRANSACTIONS pattern when this method runs, before
     * anything subscribes. numOfTransactions is passed on as text.
     */
    override fun getGirocardPayments(cardId: String, fromDate: String, toDate: String, numOfTransactions: String) =
        api.getTransaktionen(
            cardId,
            DateUtils.stringToDate(fromDate, DateUtils.Pattern.TRANSACTIONS),
            DateUtils.stringToDate(toDate, DateUtils.Pattern.TRANSACTIONS),
            numOfTransactions
        )
            .map { ROZahlungTransaktionMapper.mapList(it) }
            .singleOrError()

    override fun getGirocardProducts() =
        api.produkte
            .map { ROGirocardProduktMapper.mapList(it) }
            .singleOrError()

    /**
     * id.toLong() runs before the request is built, so a non-numeric id such as "A1" throws
     * NumberFormatException from this call itself rather than as an error inside the Single.
     */
    override fun getProduct(id: String, accountNumber: String, iban: String) =
        api.getBestellungDetails(id.toLong(), accountNumber)
            .map {
                ROBestellungDetailsMapper.map(it)
            }
            .singleOrError()

    override fun getRestorableGirocards() =
        api.digitaleGirocards
            .map { ROGirocardMapper.mapList(it) }
            .singleOrError()

    /**
     * A null token in the response becomes an empty string in the model.
     */
    override fun getSignedTokenForCards(clientId: String) =
        api.getSignedTokenMitKarten(clientId)
            .map { SignedTokenForCardsModel(it.token.orEmpty()) }
            .singleOrError()

    /**
     * As in getSignedTokenForCards, a null token becomes an empty string.
     */
    override fun getSignedTokenForClientId(clientId: String) =
        api.getSignedToken(clientId)
            .map { SignedTokenForClientIdModel(it.token.orEmpty()) }
            .singleOrError()

    /**
     * The order model is first converted into the client's request type, and the response is
     * mapped to a TAN process model like the other preparation calls.
     */
    override fun orderProductGirocard(order: GirocardOrderModel) =
        api.vorbereitungBestellung(ROGirocardBestellungMapper.mapModel(order))
            .map { transaction -> ROTanProzessMapper.map(transaction) }
            .singleOrError()

    /**
     * A single card is wrapped in a new CardListResponse, so it goes through the same
     * vorbereitungEinrichtung endpoint as restoreGirocards, as a one-item list.
     */
    override fun restoreGirocard(girocard: RestoreGirocardModel, authMode: String) =
        api.vorbereitungEinrichtung(CardListResponse().addKartenItem(ROKarteZumEinrichtenMapper.mapModel(girocard)))
            .map { ROTanProzessMapper.map(it) }
            .singleOrError()

    override fun restoreGirocards(request: RestoreGirocardRequestModel) =
        api.vorbereitungEinrichtung(ROEinrichtungMapper.mapModel(request))
            .map { ROTanProzessMapper.map(it) }
            .singleOrError()

    override fun terminateGirocard(request: TerminateCardRequestModel) =
        api.vorbereitungKuendigeGirocard(ROKuendigeGirocardRequestMapper.mapModel(request))
            .map { transaction -> ROTanProzessMapper.map(transaction) }
            .singleOrError()

    /**
     * Only the request is mapped. The client's result is returned as is, as in
     * confirmTerminateGirocard.
     */
    override fun updateMethodOfVerificationGirocard(request: UpdateVerificationRequestModel) =
        api.aendereVerifikation(ROUpdateVerifikationMapper.mapModel(request))
}
