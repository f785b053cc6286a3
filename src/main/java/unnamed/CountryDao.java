/*
 * Stores and reads Country rows through Room. Inserts run in one transaction through an adapter
 * whose statement replaces any row it conflicts with. Reads map each cursor row to a Country, and
 * a lookup by code is delegated to a query task.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class CountryDao extends AbstractCountryDao {
    public final LocalDatabase __db;
    public final EntityInsertionAdapter<Country> __insertionAdapterOfCountry;

    public CountryDao(LocalDatabase database) {
        this.__db = database;
        // Fields bind by position, code at 1 and flagPath at 2, matching the column order in the
        // query; a null field binds SQL NULL.
        this.__insertionAdapterOfCountry = new EntityInsertionAdapter<Country>(database) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "INSERT OR REPLACE INTO `Country` (`code`,`flagPath`) VALUES (?,?)";
            }

            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement statement, Country entity) {
                String code = entity.code;
                if (code == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, code);
                }
                String flagPath = entity.flagPath;
                if (flagPath == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, flagPath);
                }
            }
        };
    }

    public void insertAll(List<Country> countries) {
        // The end call in finally commits only if setTransactionSuccessful was reached, so one
        // failing row rolls back the whole list.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfCountry.insert(countries);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    public List<Country> getAll() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM `Country`", 0);
        __db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(__db, query, false, null);
        try {
            int codeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "code");
            int flagPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "flagPath");
            // Sized from the row count; each row becomes a Country whose third argument is false,
            // and an empty table gives an empty list.
            List<Country> countries = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                countries.add(new Country(cursor.getString(codeIndex), cursor.getString(flagPathIndex), false));
            }
            return countries;
        } finally {
            // The cursor is closed and the pooled query released even when a column lookup throws.
            cursor.close();
            query.release();
        }
    }

    /** The stored country with this code, or null. */
    public Country getByCode(String code) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM `Country` WHERE `code` = ?", 1);
        query.bindString(1, code);
        __db.assertNotSuspendingTransaction();
        // Any checked failure from the task is rethrown unchecked, wrapped in a RuntimeException.
        try {
            return (Country) new FlagQueryTask(this, query).call();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
