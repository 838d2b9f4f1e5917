/*
 * Turns a BooleanResult into a Boolean, treating a null value as false.
 */
package de.veltevan.android.module.datasource.publicapis.mappers

import menu.BooleanResult

object HasMenuMapper {

    fun map(result: BooleanResult): Boolean {
        return result.value() ?: false
    }
}
