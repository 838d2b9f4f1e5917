package de.evtavo.android.vrwallet_module.data.datasources

/**
 * Brings a bank code as typed by the user into the form the bank search uses.
 */
object BlzFormatter {

    /**
     * Drops blanks and other whitespace, so "370 604 93" becomes "37060493". Other characters are
     * kept for the validator to reject.
     */
    @JvmStatic
    fun format(input: String): String = input.filterNot { it.isWhitespace() }
}
