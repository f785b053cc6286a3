/*
 * Wraps an SQLiteStatement and exposes insert and update/delete execution. The same statement goes
 * to the superclass and is stored in two fields.
 */
package unnamed;

import android.database.sqlite.SQLiteStatement;

public class SqlStatementWrapper extends SqlProgramWrapper implements SqlStatement {
    public final SQLiteStatement statement;
    /** The same statement; the DAOs read it under this name. */
    public final SQLiteStatement delegate;

    public SqlStatementWrapper(SQLiteStatement statement) {
        super(statement);
        this.statement = statement;
        this.delegate = statement;
    }

    public long executeInsert() {
        // Android returns the new row ID, or -1 if the insert failed.
        return statement.executeInsert();
    }

    public int executeUpdateDelete() {
        // Returns the number of rows the statement changed.
        return statement.executeUpdateDelete();
    }
}
