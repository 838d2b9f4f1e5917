/*
 * Stand-in for SQLCipher's SupportFactory (net.sqlcipher.database), whose native library can't load
 * on this machine. Hands on to AndroidX's framework SQLite helper: the passphrase isn't applied
 * here, so the databases are written unencrypted.
 */
package net.sqlcipher.database;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

/** Opens Room's databases through the framework's SQLite. */
public class SupportFactory implements SupportSQLiteOpenHelper.Factory {
    private final SupportSQLiteOpenHelper.Factory delegate = new FrameworkSQLiteOpenHelperFactory();

    public SupportFactory(byte[] passphrase) {
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        return delegate.create(configuration);
    }
}
