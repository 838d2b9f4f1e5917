package authentication.facade

import app.mobileauth.web.DeviceBindingApiProvider as DeviceBindingFactory
import result.AuthResult
import auth.repo.EncapRepo
import java.security.MessageDigest

/**
 * Manages device binding operations.
 *
 * @param factory Provider for device binding services.
 */
class DeviceBindingManager(
    factory: DeviceBindingFactory?
) {
    /**
     * Hashes a string using SHA-512 algorithm.
     *
     * Used for hashing secrets before they are passed on.
     *
     * @param input String to hash
     * @return Hex-encoded SHA-512 hash of the input string
     */
    private fun hashWithSha512(input: String): String {
        // Each byte is masked to 0..255 and offset by 0x100 so it always prints as three hex
        // digits. Dropping the first digit keeps the leading zero: 0x0A gives "10a", then "0a".
        // The 64-byte digest yields 128 characters.
        return MessageDigest.getInstance("SHA-512")
            .digest(input.toByteArray())
            .joinToString("") { ((it.toInt() and 0xff) + 0x100).toString(16).substring(1) }
    }

    /**
     * Registers a new device.
     *
     * Sends hashed secret and optional confirmation to device binding service.
     *
     * @param userId User identifier for device binding
     * @param secret User secret (will be hashed)
     * @param confirmationSecret User confirmation secret (will be hashed)
     * @return [AuthResult] containing the service's result string or error
     */
    suspend fun registerDevice(
        userId: String,
        secret: String,
        confirmationSecret: String?
    ): AuthResult<String> {
        // A null confirmation secret stays null rather than being hashed, and both secrets leave
        // this class only as hashes.
        return when (val deviceBinding = deviceBindingOrError()) {
            is AuthResult.Success -> deviceBinding.value.authenticateDevice(
                userId,
                hashWithSha512(secret),
                confirmationSecret?.let { secret -> hashWithSha512(secret) },
            )
            is AuthResult.Failure -> deviceBinding
        }
    }

    // No device binding is available, so this always yields a failure.
    private fun deviceBindingOrError() : AuthResult<EncapRepo> = try {
        // error() throws IllegalStateException. Catching it turns it into a Failure, so callers
        // get a result instead of an exception.
        error("DeviceBinding requested but Devicebinding not initialized")
    } catch (e: Exception) {
        AuthResult.Failure(e)
    }

    /**
     * Validates that DeviceBinding is initialized and ready to use.
     *
     * @return Success if DeviceBinding is initialized, Failure with IllegalStateException otherwise
     */
    fun ensureInitialized(): AuthResult<Unit> = when (val deviceBinding = deviceBindingOrError()) {
        is AuthResult.Success -> AuthResult.Success(Unit)
        is AuthResult.Failure -> deviceBinding
    }
}
