/*
 * Room database implementation with one Token table of name-value text pairs keyed by name, at
 * schema version 1. createOpenHelper supplies the callbacks that create, drop and validate the
 * table and forward lifecycle events to registered callbacks. createInvalidationTracker watches
 * the Token table, and tokenDao lazily builds one shared DAO on top. clearAllTables empties the
 * table and compacts the file.
 */
package de.evtavo.android.vrwallet_module.ui.login.cas;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import login.tokens.TokenDao;
import login.tokens.TokenDaoImpl;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TokenDatabase_Impl extends TokenDatabase {
  // volatile so that the double-checked lazy initialization in tokenDao publishes a fully built
  // DAO to other threads.
  private volatile TokenDao dao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // 1 is the schema version compared against the stored database on open.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // name is the primary key, so the table holds at most one row per name, and neither column
        // accepts null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Token` (`name` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`name`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the identity hash that Room compares with the expected one on open to detect
        // schema changes.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '94e3a3888f193d866333ae538cb144d9')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used on destructive migration; registered callbacks are told only after the table is
        // gone.
        _db.execSQL("DROP TABLE IF EXISTS `Token`");
        if (TokenDatabase_Impl.this.mCallbacks != null) {
          final int _size = TokenDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            TokenDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (TokenDatabase_Impl.this.mCallbacks != null) {
          final int _size = TokenDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            TokenDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database reference and invalidation tracker are set before user callbacks run, so
        // those callbacks see a ready database.
        TokenDatabase_Impl.this.mDatabase = _db;
        TokenDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (TokenDatabase_Impl.this.mCallbacks != null) {
          final int _size = TokenDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            TokenDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsToken = new HashMap<String, TableInfo.Column>(2);
        // Expected schema: both columns are TEXT and NOT NULL, name is at primary-key position 1,
        // and value sits outside the key (0).
        _columnsToken.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, 1));
        _columnsToken.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysToken = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesToken = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoToken = new TableInfo("Token", _columnsToken, _foreignKeysToken, _indicesToken);
        final TableInfo _existingToken = TableInfo.read(_db, "Token");
        // Any difference from the on-disk table yields a failed result that carries the expected
        // and found descriptions.
        if (!_infoToken.equals(_existingToken)) {
          return new RoomOpenHelper.ValidationResult(false, "Token(de.evtavo.android.vrwallet_module.ui.login.cas.Token).\n"
                  + " Expected:\n" + _infoToken + "\n"
                  + " Found:\n" + _existingToken);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "94e3a3888f193d866333ae538cb144d9", "22afb31d2fb6b8da981c6391cd54befc");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // There are no shadow or view tables, so Token is the only tracked table.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Token");
  }

  @Override
  public void clearAllTables() {
    // Deletes every stored token in one transaction; must not run on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Token`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction closes. A full WAL checkpoint writes the deletions into the
      // main file, and then VACUUM, which SQLite refuses inside a transaction, shrinks it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Lists the converter classes the DAO requires, keyed by DAO class.
    _typeConvertersMap.put(TokenDao.class, TokenDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations are defined.
    return Arrays.asList();
  }

  @Override
  public TokenDao tokenDao() {
    // Fast path without locking; the recheck inside the lock ensures that concurrent first calls
    // create only one TokenDaoImpl.
    if (dao != null) {
      return dao;
    } else {
      synchronized(this) {
        if(dao == null) {
          dao = new TokenDaoImpl(this);
        }
        return dao;
      }
    }
  }
}
