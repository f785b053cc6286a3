package unnamed;

import android.database.sqlite.SQLiteProgram;

/**
 * A compiled SQL statement whose parameters are bound through the SQLite program it wraps.
 */
public class BoundStatement {
    public final SQLiteProgram delegate;

    public BoundStatement(SQLiteProgram delegate) {
        this.delegate = delegate;
    }
}
