/*
 * Wraps a database so that releasing it can run as a DatabaseHelper operation; execute passes the
 * database to DatabaseHelper.release and returns null.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public final class DatabaseCloser implements DatabaseHelper.Operation {
    public final SQLiteDatabase database;

    public DatabaseCloser(SQLiteDatabase sQLiteDatabase) {
        this.database = sQLiteDatabase;
    }

    @Override
    public Object execute() {
        SQLiteDatabase sQLiteDatabase = this.database;
        DatabaseHelper.release(sQLiteDatabase);
        return null;
    }
}
