/*
 * Wraps a platform SQLiteDatabase so that queries come from a TokenSource, which both supplies the
 * SQL and receives the compiled query before the cursor is created.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import java.io.IOException;

public class FrameworkSqliteDatabase implements DatabaseHandle {

    public static final String[] NO_ARGS = new String[0];

    public final SQLiteDatabase database;

    public FrameworkSqliteDatabase(SQLiteDatabase database) {
        this.database = database;
    }

    public String getPath() {
        return database.getPath();
    }

    /**
     * rawQueryWithFactory calls the custom factory while the query runs, so the token source gets
     * its SqliteQueryProgram before the SQLiteCursor exists; the query passes no selection
     * arguments and no edit table.
     */
    public Cursor query(TokenSource tokenSource) {
        return database.rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase db,
                                    SQLiteCursorDriver masterQuery, String editTable,
                                    SQLiteQuery query) {
                tokenSource.setCallback(new SqliteQueryProgram(query));
                return new SQLiteCursor(masterQuery, editTable, query);
            }
        }, tokenSource.getToken(), NO_ARGS, null);
    }

    public Cursor query(String s) {
        return query(new StringTokenSource(s));
    }

    @Override
    public void close() throws IOException {
        database.close();
    }

}
