/*
 * Value type whose equality compares both non-null strings.
 */
package de.veltevan.android.module.datasource.omb.model

data class Person(val name: String, val benutzerkennung: String)
