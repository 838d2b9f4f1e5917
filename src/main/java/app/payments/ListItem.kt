package app.payments

import java.util.Date

/**
 * One row of the transaction history: a transaction, or the header of the month it falls in.
 * itemDate orders the rows; it is null for a transaction whose date cannot be read.
 */
interface ListItem {
    val itemDate: Date?

    fun isCategory(): Boolean
}
