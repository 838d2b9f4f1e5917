/*
 * Maps UserCredentials objects to rows of the User table (columns vrnk and pin) through Room. The
 * constructor builds three reusable statement adapters for insert, delete and update, and the
 * write methods run them inside a transaction. The three read methods run SELECTs and turn each
 * cursor row into a new UserCredentials. Every database call first checks that it is not inside a
 * suspending transaction, and each query releases its statement and closes its cursor in a finally
 * block.
 */
package de.evtavo.android.vrwallet_module.data.model;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class UserDaoImpl implements UserDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserCredentials> __insertionAdapterOfUser;

  private final EntityDeletionOrUpdateAdapter<UserCredentials> __deletionAdapterOfUser;

  private final EntityDeletionOrUpdateAdapter<UserCredentials> __updateAdapterOfUser;

  public UserDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<UserCredentials>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that inserting a user whose key already exists replaces that row
        // instead of failing with a constraint error.
        return "INSERT OR REPLACE INTO `User` (`vrnk`,`pin`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserCredentials value) {
        // Placeholder indexes are 1-based. A null getter value binds SQL NULL rather than
        // throwing, and the same pattern repeats for every column below.
        if (value.getVrnk() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getVrnk());
        }
        if (value.getPin() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPin());
        }
      }
    };
    this.__deletionAdapterOfUser = new EntityDeletionOrUpdateAdapter<UserCredentials>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by vrnk alone, so the pin of the passed object is ignored. A vrnk with
        // no row deletes nothing and raises no error.
        return "DELETE FROM `User` WHERE `vrnk` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserCredentials value) {
        if (value.getVrnk() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getVrnk());
        }
      }
    };
    this.__updateAdapterOfUser = new EntityDeletionOrUpdateAdapter<UserCredentials>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 and 3 both take vrnk, so the row is found by its vrnk and vrnk is written
        // back unchanged; only pin effectively changes. OR ABORT makes a constraint clash throw
        // and roll back the statement.
        return "UPDATE OR ABORT `User` SET `vrnk` = ?,`pin` = ? WHERE `vrnk` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserCredentials value) {
        if (value.getVrnk() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getVrnk());
        }
        if (value.getPin() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPin());
        }
        // The third placeholder is the WHERE key, and it must be the same vrnk bound at 1 for the
        // update to reach the object's own row.
        if (value.getVrnk() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getVrnk());
        }
      }
    };
  }

  /**
   * Reports no type converters, since both columns bind and read as plain strings.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertAll(UserCredentials... users) {
    // This is Room's guard against blocking calls inside a coroutine-suspending transaction, and
    // it runs before the transaction opens.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All varargs entries go into one transaction. If any insert throws,
      // setTransactionSuccessful is skipped and endTransaction rolls back every row written so
      // far.
      __insertionAdapterOfUser.insert(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(UserCredentials user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the DELETE once for this object. endTransaction in the finally block commits
      // only if the line after this one was reached.
      __deletionAdapterOfUser.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateUsers(UserCredentials... users) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each object runs the UPDATE in turn. An OR ABORT failure on one throws out of the try
      // block and rolls back the updates already made for earlier objects in this call.
      __updateAdapterOfUser.handleMultiple(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public UserCredentials findByVRNK(String vrnk) {
    // The argument is used as a LIKE pattern, not an exact value, and LIMIT 1 returns at most the
    // first matching row. A null argument binds NULL, which matches no row, so the result is null.
    final String _sql = "SELECT * FROM user WHERE vrnk LIKE ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (vrnk == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, vrnk);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow fails fast if the SELECT * result lacks vrnk or pin.
      final int _cursorIndexOfVrnk = CursorUtil.getColumnIndexOrThrow(_cursor, "vrnk");
      final int _cursorIndexOfPin = CursorUtil.getColumnIndexOrThrow(_cursor, "pin");
      final UserCredentials _result;
      // When no row matches, the cursor is empty, moveToFirst returns false and the method returns
      // null rather than an empty object.
      if(_cursor.moveToFirst()) {
        final String _tmpVrnk;
        if (_cursor.isNull(_cursorIndexOfVrnk)) {
          _tmpVrnk = null;
        } else {
          _tmpVrnk = _cursor.getString(_cursorIndexOfVrnk);
        }
        final String _tmpPin;
        if (_cursor.isNull(_cursorIndexOfPin)) {
          _tmpPin = null;
        } else {
          _tmpPin = _cursor.getString(_cursorIndexOfPin);
        }
        _result = new UserCredentials(_tmpVrnk,_tmpPin);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled RoomSQLiteQuery is released even on exceptions. After
      // release the statement goes back to Room's shared pool and must not be used again.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<UserCredentials> getAll() {
    final String _sql = "SELECT * FROM user";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfVrnk = CursorUtil.getColumnIndexOrThrow(_cursor, "vrnk");
      final int _cursorIndexOfPin = CursorUtil.getColumnIndexOrThrow(_cursor, "pin");
      // An empty table yields an empty list, never null; getCount only presizes the list.
      final List<UserCredentials> _result = new ArrayList<UserCredentials>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserCredentials _item;
        final String _tmpVrnk;
        if (_cursor.isNull(_cursorIndexOfVrnk)) {
          _tmpVrnk = null;
        } else {
          _tmpVrnk = _cursor.getString(_cursorIndexOfVrnk);
        }
        final String _tmpPin;
        if (_cursor.isNull(_cursorIndexOfPin)) {
          _tmpPin = null;
        } else {
          _tmpPin = _cursor.getString(_cursorIndexOfPin);
        }
        _item = new UserCredentials(_tmpVrnk,_tmpPin);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<UserCredentials> loadAllByVRNKs(int[] vrnks) {
    // Builds one placeholder per element. For {5, 7} the SQL becomes "SELECT * FROM user WHERE
    // vrnk IN (?,?)", and 5 and 7 are bound at 1 and 2. A null array throws NullPointerException
    // when its length is read.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM user WHERE vrnk IN (");
    final int _inputSize = vrnks.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // Indexes run from 1 to n in array order, matching the placeholders appended above.
    int _argIndex = 1;
    for (int _item : vrnks) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfVrnk = CursorUtil.getColumnIndexOrThrow(_cursor, "vrnk");
      final int _cursorIndexOfPin = CursorUtil.getColumnIndexOrThrow(_cursor, "pin");
      final List<UserCredentials> _result = new ArrayList<UserCredentials>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserCredentials _item_1;
        final String _tmpVrnk;
        if (_cursor.isNull(_cursorIndexOfVrnk)) {
          _tmpVrnk = null;
        } else {
          _tmpVrnk = _cursor.getString(_cursorIndexOfVrnk);
        }
        final String _tmpPin;
        if (_cursor.isNull(_cursorIndexOfPin)) {
          _tmpPin = null;
        } else {
          _tmpPin = _cursor.getString(_cursorIndexOfPin);
        }
        _item_1 = new UserCredentials(_tmpVrnk,_tmpPin);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
