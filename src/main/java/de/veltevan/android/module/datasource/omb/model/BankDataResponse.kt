/*
 * Pairs an optional BankIdentification with the ikesaDigitKarte flag; equality ignores inherited
 * ResolvingResponse state.
 */
package de.veltevan.android.module.datasource.omb.model

import de.belbenia.smartphone.android.common.service.data.response.ResolvingResponse

data class BankDataResponse(val identifikation: BankIdentification?, val ikesaDigitKarte: Boolean) : ResolvingResponse()
