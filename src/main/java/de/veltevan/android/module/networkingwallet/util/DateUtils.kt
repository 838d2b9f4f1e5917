/*
 * Converts between LocalDate and strings using one of two fixed patterns; day.month.year is the
 * default.
 */
package de.veltevan.android.module.networkingwallet.util

import java.time.LocalDate
import java.time.format.DateTimeFormatter

object DateUtils {

    enum class Pattern(
        val value: String,
    ) {
        DEFAULT("dd.MM.yyyy"), // NON-NLS
        TRANSACTIONS("yyyy-MM-dd") // NON-NLS
    }

    /**
     * Throws DateTimeParseException when the text does not match the pattern, for example
     * year-first text parsed with DEFAULT.
     */
    fun stringToDate(
        dateString: String,
        pattern: Pattern = Pattern.DEFAULT,
    ): LocalDate = LocalDate.parse(dateString, DateTimeFormatter.ofPattern(pattern.value))

    /**
     * A null date yields null rather than an empty string.
     */
    fun dateToString(
        date: LocalDate?,
        pattern: Pattern = Pattern.DEFAULT,
    ): String? = date?.let {
        DateTimeFormatter.ofPattern(pattern.value).format(date)
    }
}
