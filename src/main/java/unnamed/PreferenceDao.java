/*
 * Room data access for the Preference table of key and long-value rows. insert writes one row
 * inside a transaction; with INSERT OR REPLACE, a conflicting row is overwritten. getLongValue
 * returns the stored value for a key.
 */
package unnamed;

import androidx.room.RoomSQLiteQuery;
import android.database.Cursor;

public final class PreferenceDao implements PreferenceQueries {

    public final Database database;
    public final InsertAdapter<Preference> insertAdapter;

    public PreferenceDao(Database database) {
        this.database = database;
        insertAdapter = new InsertAdapter(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `Preference` (`key`,`long_value`) VALUES (?,?)";
            }

            @Override
            public void bind(BoundStatement statement, Object value) {
                Preference item = (Preference) value;
                String str = item.key;
                // Placeholders 1 and 2 follow the column order of the INSERT statement. A null key
                // or value is bound as SQL NULL.
                if (str == null) {
                    statement.delegate.bindNull(1);
                } else {
                    statement.delegate.bindString(1, str);
                }
                Long l = item.longValue;
                if (l == null) {
                    statement.delegate.bindNull(2);
                } else {
                    statement.delegate.bindLong(2, l.longValue());
                }
            }
        };
    }

    public Long getLongValue(String str) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT long_value FROM Preference where `key`=?", 1);
        if (str == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, str);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = QueryRunner.query(this.database, query, false, null);
        try {
            Long l = null;
            // A missing row and a stored NULL both return null, so callers cannot tell them apart.
            if (cursor.moveToFirst()) {
                if (!cursor.isNull(0)) {
                    l = Long.valueOf(cursor.getLong(0));
                }
            }
            return l;
        } finally {
            // The finally block closes the cursor and releases the pooled query even if reading
            // throws.
            cursor.close();
            query.release();
        }
    }

    public void insert(Preference value) {
        this.database.assertNotSuspendingTransaction();
        // With SQLite transaction semantics, if insert throws, endTransaction runs without
        // setTransactionSuccessful and the write is rolled back.
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(value);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
