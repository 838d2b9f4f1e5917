/*
 * Converts amounts between BigDecimal and two-decimal strings.
 */
package de.veltevan.android.module.networkingwallet.mappers.okp

import java.math.BigDecimal
import java.math.RoundingMode

internal object BigDecimalMapper {

    /**
     * Rounds half up to two places, so 1.005 gives "1.01". Null gives null.
     */
    fun map(decimal: BigDecimal?) = decimal?.setScale(2, RoundingMode.HALF_UP)?.toString()

    /**
     * An empty string becomes zero. Other non-numeric text makes the BigDecimal constructor throw
     * NumberFormatException.
     */
    fun map(price: String) =
        if (price.isEmpty()) BigDecimal("0") else BigDecimal(price)
}
