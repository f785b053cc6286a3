package unnamed;

import android.database.sqlite.SQLiteQuery;

/**
 * Wraps the compiled query of a cursor so that a token source can close it: closing releases the
 * query.
 */
public final class QueryProgram implements ManagedResource {
    public final SQLiteQuery query;

    public QueryProgram(SQLiteQuery query) {
        this.query = query;
    }

    @Override
    public void close() {
        query.close();
    }
}
