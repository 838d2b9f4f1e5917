package app.password

import de.evtavo.android.vrwallet_module.data.datasources.AppDatabase
import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource
import de.evtavo.android.vrwallet_module.domain.util.CryptoUtils
import de.evtavo.android.vrwallet_module.ui.login.CryptoHelper
import de.evtavo.android.vrwallet_module.ui.overview.view.ChangeAppPasswordActivity
import util.Log2

/**
 * Presenter layer for ChangeAppPasswordActivity.
 */
 class  ChangeAppPasswordPresenter(
        private val activity : ChangeAppPasswordActivity) {


    private val store = AppPreferencesDataSource(activity)




    companion object {
        const val LOG_TAG = "ChangeAppPasswordPresenter"
    }

    /**
     * Entry point for changing the password of the user.
     *
     * @param oldPw The old password.
     * @param newPw The new password.
     */
    fun changePassword(oldPw: String, newPw: String) {
        // var, because the parameters are reloaded below for 32-byte salts.
        var crypthoParams = store.getCryptoParametersMP()

        val cryptoUtils = CryptoUtils()
        // decrypt pw with old masterpw
        val oldDerivedMasterpassword = cryptoUtils.deriveKey(oldPw.toCharArray(), crypthoParams.userSalt)
        val rawDBPw = CryptoHelper
                .decryptPassword(crypthoParams.encryptedDatabasePassword, oldDerivedMasterpassword, crypthoParams.iv)

        // Opening the database with the decrypted password is the only check that the old password
        // was right.
        val db: AppDatabase? = AppDatabase.getOrCreate(activity, rawDBPw)

        Log2.logDebug(LOG_TAG, "database != null: ${db != null}, rawDBPw != null: ${rawDBPw != null}")
        // A failed decryption or open is reported as a wrong password, and nothing is stored.
        if (db != null && rawDBPw != null) {

            // close db
            db.close()

            // store the password anew for 32-byte salts, then reload the parameters
            if (crypthoParams.userSalt.size == 32) {
                // Re-storing under the old password rewrites the stored parameters; reloading
                // makes the salt and iv below match them.
                CryptoHelper.storeEncryptedPassword(oldPw, rawDBPw, store)
                crypthoParams = store.getCryptoParametersMP()
            }

            // encrypt pw with new masterpw
            val cryptoUtils1 = CryptoUtils()
            val newDerivedMasterpassword = cryptoUtils1.deriveKey(
                    newPw.toCharArray(), crypthoParams.userSalt
            )
            val newEncryptedDatabasePassword = CryptoHelper
                    .encryptPassword(rawDBPw, newDerivedMasterpassword, crypthoParams.iv)

            if (newEncryptedDatabasePassword != null) {
                // replace db password with the newly encryped one
                crypthoParams.encryptedDatabasePassword = newEncryptedDatabasePassword
                // Saved only after encryption succeeded; on failure the old parameters stay, so
                // the old password still works.
                store.setCryptoParametersMP(crypthoParams)
                activity.showPasswordChangeSuccess()

            } else {
                activity.showPasswordChangeFailed()
            }
        } else {
            activity.showPasswordChangeWrong()
        }
    }


}
