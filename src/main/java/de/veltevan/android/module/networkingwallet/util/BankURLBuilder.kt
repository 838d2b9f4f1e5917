package de.veltevan.android.module.networkingwallet.util

import io.reactivex.Single

import util.Log2 as LogUtil

import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * DE:   Hilfsschnittstelle, um die URL für den Bankserver zu bestimmen
 * ENG:  Helper interface to determine the server url
 */
internal interface BankURLBuilder {

    /**
     * DE: Liefert die URL für die Produktivumgebung
     * ENG: Returns the URL for the productive environment
     *
     * @param blzStringTrimmed: Bankleitzahl-String ohne Leerzeichen
     * @return String: Server-URL
     */
    fun buildProductiveServerURL(blzStringTrimmed: String): String =
        throw UnsupportedOperationException()

    /**
     * DE:   Liefert die URL für die DEV Umgebung
     * ENG:  Returns the DEV-URL
     *
     * @param blzStringTrimmed: Bankleitzahl-String, um custom strings einzufügen
     * @return String: DEV-URL
     */
    fun buildDevServerURL(blzStringTrimmed: String): String =
        throw UnsupportedOperationException()

    /**
     * DE: Liefert die URL für den lokalen Server
     * ENG: Returns the URL for the local server
     *
     * @param blzStringTrimmed: Bankleitzahl-String, um custom strings einzufügen
     * @return String: local server URL
     */
    fun buildLocalServerURL(blzStringTrimmed: String): String =
        throw UnsupportedOperationException()

    /**
     * Resolves the server URL for the bank code; outside release builds a "p:" or "ip:"
     * prefix selects the productive or the local server, anything else the DEV server.
     */
    fun getBaseUrlFrom(blz: String, buildType: String): String {
        // The bank code is trimmed first, so surrounding spaces never reach a URL or a prefix
        // check.
        return blz.trim().let { blzStringTrimmed ->
            if (buildType == "release") {
                // Release builds ignore any prefix and always pass the whole trimmed code to the
                // productive URL builder.
                buildProductiveServerURL(blzStringTrimmed)
            } else if (blzStringTrimmed.contains(":")) {
                // The string contains ':', so split always yields at least two parts and index 1
                // exists; anything after a second ':' is dropped.
                blzStringTrimmed.split(":").toTypedArray()
                    .let { choiceValues ->
                        val type = choiceValues[0]
                        // "p:" leaves value empty, and the empty string still goes to the builder.
                        val value = choiceValues[1]
                        // An unknown prefix sends the whole string, prefix included, to the DEV
                        // builder.
                        when (type) {
                            "p" -> buildProductiveServerURL(value)
                            "ip" -> buildLocalServerURL(value)
                            else -> buildDevServerURL(blzStringTrimmed)
                        }
                    }
            } else {
                buildDevServerURL(blzStringTrimmed)
            }
        }
    }

    /**
     * Succeeds with true whenever the URL can be built and parsed; any throwable becomes an error
     * Single instead of being thrown.
     */
    fun isValidBank(blz: String, buildType: String): Single<Boolean> {
        return try {
            getBaseUrlFrom(blz, buildType).toHttpUrl()
                .let { httpUrl ->
                    LogUtil.logDebug(BankURLBuilder::class.java.name, httpUrl.toString())
                    Single.just(true)
                }
        } catch (throwable: Throwable) {
            LogUtil.logDebug(BankURLBuilder::class.java.name, throwable.toString())
            Single.error(throwable)
        }
    }

}
