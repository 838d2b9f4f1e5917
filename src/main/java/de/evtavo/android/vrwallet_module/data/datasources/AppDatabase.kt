package de.evtavo.android.vrwallet_module.data.datasources

import android.content.Context

import androidx.room.Room
import androidx.room.RoomDatabase

import de.evtavo.android.vrwallet_module.data.model.UserDao
import de.evtavo.android.vrwallet_module.domain.util.CryptoUtils
import de.evtavo.android.vrwallet_module.ui.login.CryptoHelper

import app.login.CryptoParametersMP

import net.sqlcipher.database.SupportFactory

import nordarex.NordaRex

import util.Log2

import java.io.Closeable
import java.io.File

abstract class AppDatabase : RoomDatabase(), Closeable {
    abstract fun userDao(): UserDao

    /**
     * Clearing INSTANCE, if it is this instance, lets the next getOrCreate build a fresh database
     * instead of returning a closed one.
     */
    override fun close() {
        super.close()
        if (INSTANCE === this) {
            INSTANCE = null
        }
    }
    companion object {
        /**
         * Volatile lets the unlocked first read in getOrCreate see an instance published by
         * another thread.
         */
        @Volatile
        private var INSTANCE: AppDatabase? = null
        private val LOCK = Any()

        /**
         * Deletes any existing file so a new database can be created under the same name. Stored
         * crypto parameters are only logged here; initialize overwrites them afterwards.
         */
        private fun clearExistingDatabase(context: Context ) {
            Log2.logDebug("AppDatabase", "path: " + context.getDatabasePath("userData.db"))
            val dbFile: File = context.getDatabasePath("userData.db");
            if (dbFile.exists()) {
                NordaRex.log("userData.db existiert bereits. Diese bereits vorhandene DB wird entfernt, damit eine neue Datenbank mit diesem Namen erzeugt werden kann.")
                Log2.logDebug("AppDatabase", "userData.db existiert bereits. Diese bereits vorhandene DB wird entfernt, damit eine neue Datenbank mit diesem Namen erzeugt werden kann.")
                context.deleteDatabase("userData.db");
            }
            val appPreferencesDataSource = AppPreferencesDataSource(context)
            val cryptoParamsOfUnlockedDB = appPreferencesDataSource.getCryptoParametersMP()
            if (cryptoParamsOfUnlockedDB != null) {
                NordaRex.log("Es sind bereits verschlüsselte Zugangsdaten für eine DB hinterlegt. Durch das erneute Erzeugen einer verschlüsselten Datenbank werden die bereits vorhandenen Zugangsdaten überschrieben!")
                Log2.logDebug("AppDatabase", "Es sind bereits verschlüsselte Zugangsdaten für eine DB hinterlegt. Durch das erneute Erzeugen einer verschlüsselten Datenbank werden die bereits vorhandenen Zugangsdaten überschrieben!")
            }

        }

        /**
         * Creates a new Database and stores its password, encrypted with a key derived from the master password. After the database is created, it can be retrieved using getOrCreate()
         * @param context
         * @param rawMasterPassword for Database
         * @param alternativeResource raw password of the Database. A new one is generated if null
         * @return the created Database
         */
        fun initialize(context: Context, rawMasterPassword: String, alternativeResource: ByteArray?): AppDatabase {
            // Runs first so a file keyed to an earlier password is gone before a new one is built
            // under the same name.
            INSTANCE?.close()
            clearExistingDatabase(context)
            val cryptoUtils : CryptoUtils = CryptoUtils()
            val iv = cryptoUtils.generateIv()
            val salt = cryptoUtils.generateSalt()
            val password = if (alternativeResource!= null) {
                alternativeResource
            } else {
                cryptoUtils.generateKeyMaterial()
            }
            // The key comes from the master password and a fresh salt. Only the encrypted
            // password, IV and salt are stored here, not the raw password.
            val key = cryptoUtils.deriveKey(rawMasterPassword.toCharArray(), salt)
            // The !! throws if encryption yields null, before any parameters are stored.
            val encryptedPassword = CryptoHelper.encryptPassword(password, key, iv)!!
            val cryptoParameter = CryptoParametersMP(
                encryptedPassword,
                iv,
                salt
            )
            val appPreferences =
                AppPreferencesDataSource(context)
            appPreferences.setCryptoParametersMP(cryptoParameter)
            return buildDatabase(context, password).apply {
                INSTANCE = this // Setzen der privaten Variable innerhalb der Klasse
            }
        }

        /**
         * Returns the singleton instance of the Database. If it does not exist as Instance and a password is given,
         * it will be created using buildDatabase(context, password).
         * @param context
         * @param password raw password of the Database
         * @return the singleton database if it already exists or if it has been created and, otherwise, null
         */
        fun getOrCreate(context: Context, password: ByteArray?): AppDatabase? {
            // The fast path skips the lock, and the second check inside it stops two threads from
            // building two instances. With no instance and no password, the result is null.
            return INSTANCE ?: synchronized(LOCK) {
                INSTANCE ?: if (password != null) {
                    buildDatabase(context, password).apply {
                        INSTANCE = this // Korrekt die private Variable zuweisen
                    }
                } else {
                    INSTANCE
                }
            }
        }

        private fun buildDatabase(context: Context, password: ByteArray): AppDatabase {
            // SQLCipher opens the file using this raw password as its key.
            val factory = SupportFactory(password)
             return Room.databaseBuilder(
                context,
                AppDatabase::class.java, "userData.db"
            ).openHelperFactory(factory).allowMainThreadQueries().build()
        }
    }
}
