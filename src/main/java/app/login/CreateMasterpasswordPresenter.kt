package app.login

import de.evtavo.android.vrwallet_module.data.datasources.AppDatabase
import de.evtavo.android.vrwallet_module.domain.util.CryptoUtils
import de.evtavo.android.vrwallet_module.domain.util.createErrorHandler
import de.evtavo.android.vrwallet_module.ui.login.CreateMasterpasswordActivity
import de.evtavo.android.vrwallet_module.ui.login.cas.TokenDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import nordarex.NordaRex

/**
 * Creates the encrypted database for a new master password. A fresh random database key is
 * encrypted with a key derived from the master password and stored; the raw key is kept here
 * only until biometric login has had the chance to encrypt it as well.
 */
class CreateMasterpasswordPresenter(
    private val activity: CreateMasterpasswordActivity
) {
    /**
     * The raw database key; set once createEncryptedDatabase has run.
     */
    private lateinit var databaseKey: ByteArray

    /**
     * Runs the key derivation and the database creation on the IO dispatcher, then offers
     * biometric login on the main thread. A failure shows the technical error dialog.
     */
    fun createEncryptedDatabase(masterPassword: String) {
        CoroutineScope(Dispatchers.IO + createErrorHandler(activity)).launch {
            val key = CryptoUtils().generateKeyMaterial()
            // The bank is not chosen yet: the credential database of the classic login and the
            // token database of the OKP login are both opened with the same key, so that either
            // login can store its data.
            AppDatabase.initialize(activity, masterPassword, key)
            TokenDatabase.create(activity, masterPassword, key)
            databaseKey = key
            NordaRex.log("CreateMasterpasswordPresenter: encrypted database created.")
            withContext(Dispatchers.Main) {
                activity.startBiometricAuth()
            }
        }
    }

    /**
     * The raw database key, which the biometric prompt encrypts with the keystore key.
     */
    fun getEncryptionKey(): ByteArray = databaseKey

    /**
     * Setup goes on with the bank search; the master password screen closes.
     */
    fun openLoginScreen() {
        activity.openBankSearch()
    }
}
