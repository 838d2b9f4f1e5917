/*
 * Shared BigInteger constants for ten and two, exposed as static fields.
 */
package app.ui

import java.math.BigInteger

object BigNumbers {
    @JvmField
    val TEN: BigInteger = BigInteger.valueOf(10)
    @JvmField
    val TWO: BigInteger = BigInteger.valueOf(2)
}
