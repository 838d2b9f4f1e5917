package de.veltevan.android.module.networkingwallet.util

import java.text.MessageFormat

import util.Log2 as LogUtil

/**
 * DE:   Hilfsmethoden, um die URL für den Bankserver zu bestimmen
 * ENG:  Helper methods to determine the server url.
 */
internal object BankURLUtils : BankURLBuilder {

    /**
     * The trimmed bank code becomes the subdomain of the productive host.
     */
    override fun buildProductiveServerURL(blzStringTrimmed: String) =
        String.format("https://%s.banking-app.example/banking-private/", blzStringTrimmed) // NON-NLS & NON-NLS

    override fun buildDevServerURL(blzStringTrimmed: String) =
        String.format("https://%s.web.bank.example/banking-private/", blzStringTrimmed) // NON-NLS & NON-NLS

    override fun buildLocalServerURL(blzStringTrimmed: String) =
        blzStringTrimmed.split("#").toTypedArray()
            .let { split ->
                if (split.size < 4) {
                    LogUtil.logDebug("DebugPlugin", "ungültiger String für lokalen Server Zugriff") // NON-NLS
                    // With fewer than four parts, the input comes back unchanged, not as a URL.
                    blzStringTrimmed
                } else {
                    MessageFormat.format("http://{0}:{1}/banking-private/", split[0], split[1]) // NON-NLS
                }
            }

}
