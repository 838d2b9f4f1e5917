package app.login

/**
 * What a bank login sends: the bank code (BLZ), the VR-NetKey or alias, and the PIN. The
 * VR-NetKey can be replaced by the account number that the bank answers with.
 */
class BankCredentials(
    val bankCode: String,
    var vrnetkey: String,
    val pin: String
)
