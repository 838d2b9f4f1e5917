package de.evtavo.android.vrwallet_module.ui.login.cas;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import e1.g_2;

import g1.i_2;
import g1.j_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import login.tokens.TokenDao;
import login.tokens.TokenDaoImpl;

/**
 * Single table Token holding name/value text pairs, with name as the primary key. The DAO is
 * created once and cached.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TokenDatabase_Impl extends TokenDatabase {
  private volatile TokenDao dao;

  @Override
  protected j_2 s(DatabaseConfiguration config) {
    // Schema version 1. The first hash passed below must equal the identity_hash written into
    // room_master_table, or the database is rejected on open.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void a(i_2 _db) {
        // Creates the Token table and then the master row that stores the identity hash.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Token` (`name` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`name`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '94e3a3888f193d866333ae538cb144d9')");
      }

      @Override
      public void b(i_2 _db) {
        // Drops Token and then forwards to each callback in s. The list s may be null and is
        // skipped in that case.
        _db.execSQL("DROP TABLE IF EXISTS `Token`");
        if (TokenDatabase_Impl.this.s != null) {
          final int _size = TokenDatabase_Impl.this.s.size();
          for (int _i = 0; _i < _size; _i++) {
            TokenDatabase_Impl.this.s.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void c(i_2 _db) {
        if (TokenDatabase_Impl.this.s != null) {
          final int _size = TokenDatabase_Impl.this.s.size();
          for (int _i = 0; _i < _size; _i++) {
            TokenDatabase_Impl.this.s.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(i_2 _db) {
        // Stores the opened database in a before calling a0 and the callbacks.
        TokenDatabase_Impl.this.a = _db;
        TokenDatabase_Impl.this.a0(_db);
        if (TokenDatabase_Impl.this.s != null) {
          final int _size = TokenDatabase_Impl.this.s.size();
          for (int _i = 0; _i < _size; _i++) {
            TokenDatabase_Impl.this.s.get(_i).c(_db);
          }
        }
      }

      @Override
      public void e(i_2 _db) {
      }

      @Override
      public void f(i_2 _db) {
        e1.c_2.a(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult g(i_2 _db) {
        // Expected schema: both columns are TEXT NOT NULL, name has primary-key position 1 and
        // value has 0, with no foreign keys or indices. Any mismatch with the on-disk table fails
        // and reports both descriptions.
        final HashMap<String, g_2.a_2> _columnsToken = new HashMap<String, g_2.a_2>(2);
        _columnsToken.put("name", new g_2.a_2("name", "TEXT", true, 1, null, 1));
        _columnsToken.put("value", new g_2.a_2("value", "TEXT", true, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysToken = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesToken = new HashSet<g_2.d_2>(0);
        final g_2 _infoToken = new g_2("Token", _columnsToken, _foreignKeysToken, _indicesToken);
        final g_2 _existingToken = g_2.a(_db, "Token");
        if (!_infoToken.equals(_existingToken)) {
          return new RoomOpenHelper.ValidationResult(false, "Token(de.evtavo.android.vrwallet_module.ui.login.cas.Token).\n"
                  + " Expected:\n" + _infoToken + "\n"
                  + " Found:\n" + _existingToken);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "94e3a3888f193d866333ae538cb144d9", "22afb31d2fb6b8da981c6391cd54befc");
    final j_2.b_2 _sqliteConfig = j_2.b_2.a(config.b).c(config.c).b(_openCallback).a();
    final j_2 _helper = config.a.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker l() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only the "Token" table is tracked for changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Token");
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> K() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(TokenDao.class, TokenDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends d1.a_2>> I() {
    return new HashSet<Class<? extends d1.a_2>>();
  }

  @Override
  public List<d1.b_2> v(
      Map<Class<? extends d1.a_2>, d1.a_2> autoMigrationSpecs) {
    return Arrays.asList();
  }

  @Override
  public TokenDao getTokenDao() {
    // dao is volatile, so a thread that skips the lock sees a fully built instance. The second
    // check under the lock ensures only one TokenDaoImpl is ever created.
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
