/*
 * Holds login response fields as mutable properties with defaults. Two domain error codes map to
 * this class's own status numbers, and every other code is deferred to ResolvingResponse.
 */
package de.veltevan.android.module.datasource.omb.model

import de.belbenia.smartphone.android.common.service.data.response.ResolvingResponse

class Anmeldung2FAResponse private constructor() : ResolvingResponse() {

    public companion object {
        public const val STATUS_ANMELDUNG_FEHLGESCHLAGEN: Int = 1000
        public const val STATUS_ERSTPIN_MTAN_ERROR: Int = 1001
    }

    var mobileCodeVerfuegbar: Boolean = false
    var tanVerfahren: List<TanVerfahren2fa>? = null
    var is2FANotwendig: Boolean = true
    var anmeldeZeitpunkt: String = ""

    /**
     * Example: "ANMELDUNG_FEHLGESCHLAGEN" yields 1000, while null or any unmatched code falls
     * through to the superclass.
     */
    override fun evaluateDomainError(code: String?): Int {
        if ("ANMELDUNG_FEHLGESCHLAGEN" == code) return STATUS_ANMELDUNG_FEHLGESCHLAGEN
        if ("PINAENDERUNG_ERSTZUGANG_MTANFREISCHALTUNG" == code) return STATUS_ERSTPIN_MTAN_ERROR
        return super.evaluateDomainError(code)
    }
}
