package auth

/**
 * The logged-in bank user, as the CAS ID token names it.
 */
class BankUser(
    private val firstName: String,
    private val lastName: String,
    private val personId: String
) {
    fun firstName() = firstName
    fun lastName() = lastName
    fun personId() = personId
}
