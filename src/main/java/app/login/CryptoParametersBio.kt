package app.login

/**
 * What biometric login keeps: the database password encrypted with the biometric key of the
 * keystore, and the IV of that cipher. Null fields mean biometrics were not set up completely.
 */
class CryptoParametersBio(
    var encryptedDatabasePassword: ByteArray?,
    var iv: ByteArray?
) {
    /** The encrypted database password, or null while biometric login is not set up. */
    fun key(): ByteArray? = encryptedDatabasePassword
}
