package login.tokens;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.lang.Class;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * TokenDao over the Room database that TokenDatabase_Impl builds. Values always go in as bound
 * parameters.
 */
public final class TokenDaoImpl extends TokenDao {

    private final RoomDatabase db;

    public TokenDaoImpl(RoomDatabase db) {
        this.db = db;
    }

    private SupportSQLiteDatabase database() {
        return db.getOpenHelper().getWritableDatabase();
    }

    @Override
    public List<TokenEntry> getTokens() {
        List<TokenEntry> tokens = new ArrayList<>();
        try (Cursor cursor = database().query("SELECT `name`, `value` FROM `Token`")) {
            while (cursor.moveToNext()) {
                tokens.add(new TokenEntry(cursor.getString(0), cursor.getString(1)));
            }
        }
        return tokens;
    }

    @Override
    public void insertTokens(List<TokenEntry> tokens) {
        SupportSQLiteDatabase database = database();
        for (TokenEntry token : tokens) {
            database.execSQL("INSERT OR REPLACE INTO `Token` (`name`, `value`) VALUES (?, ?)",
                    new Object[]{token.getName(), token.getValue()});
        }
    }

    @Override
    public void clearTokens() {
        database().execSQL("DELETE FROM `Token`");
    }

    @Override
    protected void inTransaction(Function0<Unit> block) {
        SupportSQLiteDatabase database = database();
        database.beginTransaction();
        try {
            block.invoke();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
