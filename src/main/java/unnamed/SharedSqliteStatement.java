package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class SharedSqliteStatement
{
    public final SqlDatabase database;
    public final AtomicBoolean inUse = new AtomicBoolean(false);
    /**
     * volatile, so a statement compiled by one thread is visible to the next acquirer.
     */
    public volatile SqlStatementWrapper statement;

    public SharedSqliteStatement(SqlDatabase database)
    {
        this.database = database;
    }

    /**
     * Returns the SQL of the statement to compile.
     *
     * @return The SQL query string.
     */
    public abstract String createQuery();

    /**
     * Returns a SqlStatementWrapper that can be used.
     * <p>
     * Don't forget to call {@link #release(SqlStatementWrapper)} once you are done.
     *
     * @return A statement for the query.
     */
    public SqlStatementWrapper acquire()
    {
        // Acquiring on the main thread trips the database's assertion.
        database.assertNotMainThread();

        SqlStatementWrapper stmt;
        // Only one caller at a time gets the cached statement. Concurrent callers each compile
        // their own.
        if (inUse.compareAndSet(false, true)) {
            if (statement == null) {
                final String sql = createQuery();
                statement = database.compileStatement(sql);
            }
            stmt = statement;
        } else {
            // The shared statement is in use, so a separate uncached statement is created.
            final String sql = createQuery();
            stmt = database.compileStatement(sql);
        }
        return stmt;
    }

    /**
     * Must be called when statement is used. Make sure you call it only once for each #acquire call.
     */
    public void release(SqlStatementWrapper statement)
    {
        // Only releasing the shared instance clears the flag. Uncached statements are simply
        // dropped.
        if (statement == this.statement) {
            inUse.set(false);
        }
    }
}
