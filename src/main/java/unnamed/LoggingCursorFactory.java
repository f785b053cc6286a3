/*
 * Cursor factory that, for each query, wraps the query in a QueryProgram and sets it as the token
 * source's callback before building a standard SQLiteCursor.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

public class LoggingCursorFactory implements SQLiteDatabase.CursorFactory {

    public final TokenSource tokenSource;

    public LoggingCursorFactory(FrameworkSqliteDatabase openHelper, TokenSource tokenSource) {
        this.tokenSource = tokenSource;
    }

    @Override public Cursor newCursor(
            SQLiteDatabase database,
            SQLiteCursorDriver driver,
            String editTable,
            SQLiteQuery query
    ) {
        QueryProgram queryWrapper = new QueryProgram(query);
        // Runs once per new cursor and before that cursor is created, so the callback is set for
        // the query about to run.
        tokenSource.setCallback(queryWrapper);
        return new SQLiteCursor(driver, editTable, query);
    }
}
