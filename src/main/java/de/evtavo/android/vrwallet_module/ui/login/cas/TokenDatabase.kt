/*
 * Keeps one shared encrypted Room token database at a fixed path under the app's files directory,
 * opened through SQLCipher's SupportFactory with a raw password. create closes any open instance
 * and deletes the old file, then encrypts the raw database password under a key derived from the
 * master password. It saves the encrypted password, IV and salt to app preferences and caches the
 * newly built database. openDatabase returns the cached instance, or builds one under a mutex when
 * given a raw password; closing the cached instance clears the cache.
 */
package de.evtavo.android.vrwallet_module.ui.login.cas

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import androidx.room.RoomDatabase
import app.login.CryptoParametersMP
import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource
import de.evtavo.android.vrwallet_module.domain.util.CryptoUtils
import de.evtavo.android.vrwallet_module.ui.login.CryptoHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import login.tokens.TokenDao
import net.sqlcipher.database.SupportFactory
import java.io.Closeable
import java.io.File
import nordarex.NordaRex
import util.Log2

abstract class TokenDatabase : RoomDatabase(), Closeable {
    abstract fun tokenDao(): TokenDao
    override fun close() {
        // Clears the singleton if it is this instance, so the next openDatabase call needs a
        // password to build a new instance.
        super.close()
        if (instance === this) {
            clearDatabaseInstance()
        }
    }

    companion object {
        /**
         * Cached shared database. It is volatile so the unlocked fast-path read in openDatabase
         * sees writes made on other threads.
         */
        @Volatile private var instance: TokenDatabase? = null
        /**
         * Serialises building in openDatabase so concurrent callers do not each build a database;
         * create does not take this lock.
         */
        private val mutex = Mutex()
        private fun getDatabaseFile(context: Context): File {
            // Resolves to the files directory plus "/Users/Data/tokenData.db", and both create and
            // buildDatabase use this same path.
            return File(context.filesDir.toString() + "/Users/Data/tokenData.db")
        }
        private suspend fun buildDatabase(context: Context, rawDBPassword: ByteArray): TokenDatabase {
            val passphrase = rawDBPassword
            // Building runs on the IO dispatcher, and the raw password bytes are passed unchanged
            // as the SQLCipher passphrase.
            return withContext(Dispatchers.IO) {
                val factory = SupportFactory(passphrase)
                return@withContext Room.databaseBuilder(
                    context,
                    TokenDatabase::class.java,
                    getDatabaseFile(context).absolutePath,
                ).openHelperFactory(factory).build()
            }
        }
        private fun removeExistingDatabase(context: Context) {
            val file = getDatabaseFile(context)
            Log2.logVerbose("TokenDatabase", "path: " + file.absolutePath)
            if (file.exists()) {
                NordaRex.log("tokenData.db existiert bereits. Diese bereits vorhandene DB wird entfernt, damit eine neue Datenbank mit diesem Namen erzeugt werden kann.")
                Log2.logVerbose("TokenDatabase", "tokenData.db existiert bereits. Diese bereits vorhandene DB wird entfernt, damit eine neue Datenbank mit diesem Namen erzeugt werden kann.")
                // deleteDatabase removes the database file together with its journal, WAL and
                // shared-memory side files.
                SQLiteDatabase.deleteDatabase(file)
            }
            // This only logs a note; the stored parameters are overwritten later in create.
            if (AppPreferencesDataSource(context).cryptoParametersMP != null) {
                NordaRex.log("Es sind bereits verschlüsselte Zugangsdaten für eine DB hinterlegt. Durch das erneute Erzeugen einer verschlüsselten Datenbank werden die bereits vorhandenen Zugangsdaten überschrieben!")
                Log2.logVerbose("TokenDatabase", "Es sind bereits verschlüsselte Zugangsdaten für eine DB hinterlegt. Durch das erneute Erzeugen einer verschlüsselten Datenbank werden die bereits vorhandenen Zugangsdaten überschrieben!")
            }
        }
        // Stores the database password encrypted with a key derived from the master password, then opens a fresh database
        suspend fun create(context: Context, masterPassword: String, rawDBPassword: ByteArray?): TokenDatabase {
            // Closing first also resets instance through close(), before the file underneath it is
            // deleted.
            instance?.close()
            removeExistingDatabase(context)
            val cryptoUtils = CryptoUtils()
            val iv = cryptoUtils.generateSecretSeed()
            val salt = cryptoUtils.generateLongSeed()
            // With a null argument, fresh key material becomes the database password.
            val rawDBPassword = rawDBPassword ?: cryptoUtils.generateKeyMaterial()
            val derivedMasterpassword = cryptoUtils.deriveKey(masterPassword.toCharArray(), salt)
            val encryptedDatabasePassword = CryptoHelper.encryptPassword(rawDBPassword, derivedMasterpassword, iv)!!
            // The IV and salt are stored beside the encrypted password so the same key can be
            // derived from the master password later.
            AppPreferencesDataSource(context).cryptoParametersMP = CryptoParametersMP(encryptedDatabasePassword, iv, salt)
            val database = buildDatabase(context, rawDBPassword)
            instance = database
            return database
        }
        suspend fun openDatabase(context: Context, rawPassword: ByteArray? = null): TokenDatabase? {
            val tmpInstance = instance
            if (tmpInstance != null) {
                return tmpInstance
            }
            mutex.withLock {
                // Re-checked inside the lock because another caller may have built the instance
                // while this one waited. With no instance and no password, the method returns
                // null.
                if (instance == null && rawPassword != null) {
                    instance = buildDatabase(context, rawPassword)
                }
                return instance
            }
        }
        private fun clearDatabaseInstance() {
            instance = null
        }
    }
}
