/*
 * Pairs a source type (CAS, OKP or BINDING) with a description text.
 */
package de.veltevan.appauthentication.authentication.models

data class Source(val sourceType: Type, val desciption: String) {
    enum class Type {
        CAS, OKP, BINDING
    }
}
