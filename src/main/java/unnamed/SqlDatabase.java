package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * The open SQLite database as its shared statements see it (see {@link SharedSqliteStatement}):
 * statements are compiled here, and only off the main thread.
 */
public class SqlDatabase {
    public final SQLiteDatabase db;

    public SqlDatabase(SQLiteDatabase db) {
        this.db = db;
    }

    /** Throws when called on the main thread, where database work must not run. */
    public void assertNotMainThread() {
        MainThread.assertOffMainThread();
    }

    /** Compiles the given SQL into a statement that can be bound and run many times. */
    public SqlStatementWrapper compileStatement(String sql) {
        assertNotMainThread();
        return new SqlStatementWrapper(db.compileStatement(sql));
    }
}
