package unnamed;

import android.database.sqlite.SQLiteProgram;

/**
 * The compiled program of a query, handed to its {@link TokenSource} to bind its arguments;
 * closing it closes the program.
 */
public final class SqliteQueryProgram implements ManagedResource {
    public final SQLiteProgram program;

    public SqliteQueryProgram(SQLiteProgram program) {
        this.program = program;
    }

    @Override
    public void close() {
        program.close();
    }
}
