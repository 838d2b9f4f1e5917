package app.login

/**
 * What the master password protects: the database password encrypted with the key derived from
 * the master password, the IV of that encryption and the salt of the key derivation. Stored as
 * JSON in the preferences; the raw password is never kept.
 */
class CryptoParametersMP(
    var encryptedDatabasePassword: ByteArray,
    var iv: ByteArray,
    var userSalt: ByteArray
)
