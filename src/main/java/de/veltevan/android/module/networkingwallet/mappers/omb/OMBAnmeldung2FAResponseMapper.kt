/*
 * Converts a two-factor login response from the data source into the core model. The flags and
 * timestamp are copied as they are, and each TAN method entry is normalised. The response messages
 * are split into hint text and error text. mapToModel is the only entry point. Each private helper
 * builds a CategorizedTexts for one category, loads the same message array into it, and reads that
 * category's text back.
 */
package de.veltevan.android.module.networkingwallet.mappers.omb

import de.veltevan.android.module.datasource.omb.model.Anmeldung2FAResponse
import de.veltevan.android.module.networkingwallet.core.model.Anmeldung2FAResponseModel
import de.veltevan.android.module.networkingwallet.core.model.TanVerfahren2FAModel
import de.belbenia.smartphone.android.common.service.data.response.ResponseMessage
import util.CategorizedTexts

object OMBAnmeldung2FAResponseMapper {
    fun mapToModel(response: Anmeldung2FAResponse): Anmeldung2FAResponseModel {
        val is2FaNotwendig = response.is2FANotwendig
        val anmeldeZeitpunkt = response.anmeldeZeitpunkt
        // A null method list stays null rather than becoming empty. Within each entry, a missing
        // name or message becomes "" and a missing active flag becomes false.
        val tanVerfahren = response.tanVerfahren?.map {
            TanVerfahren2FAModel(
                tanVerfahren = it.tanVerfahren.orEmpty(),
                isAktiv = it.isAktiv ?: false,
                meldung = it.meldung.orEmpty(),
            )
        }
        val mobileCodeVerfuegbar = response.mobileCodeVerfuegbar
        // Hints and errors come from two separate passes over the same messages array, one per
        // category. is2FANotwendig, anmeldeZeitpunkt and mobileCodeVerfuegbar pass through with
        // their nullability unchanged.
        val hinweis = getHintsFromMessages(messages = response.messages)
        val fehler = getErrorFromMessages(messages = response.messages)


        return Anmeldung2FAResponseModel(
            is2FANotwendig = is2FaNotwendig,
            anmeldeZeitpunkt = anmeldeZeitpunkt,
            tanVerfahren = tanVerfahren,
            mobileCodeVerfuegbar = mobileCodeVerfuegbar,
            hints = hinweis,
            errors = fehler
        )
    }


    /**
     * The category string given to the constructor must match the one read with getText, and the
     * result is nullable.
     */
    private fun getErrorFromMessages(messages: Array<ResponseMessage>?): String? =
        CategorizedTexts("FEHLER").apply { loadResponses(messages) }.getText("FEHLER")

    private fun getHintsFromMessages(messages: Array<ResponseMessage>?): String? =
        CategorizedTexts("HINWEIS").apply { loadResponses(messages) }.getText("HINWEIS")
}
