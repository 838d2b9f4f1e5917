/*
 * Holds one named token value, with toString printing both fields.
 */
package login.tokens

data class TokenEntry(
    val name: String,
    val value: String,
) {
    override fun toString(): String = "Token(name=$name, value=$value)"
}
