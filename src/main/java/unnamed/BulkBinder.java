/*
 * Binds values to one shared insert statement and executes it. The statement is acquired first and
 * released in a finally block, even if binding or inserting throws.
 */
package unnamed;

public abstract class BulkBinder<T> extends SharedSqliteStatement {

    public BulkBinder(SqlDatabase database) {
        super(database);
    }

    public abstract void bind(SqlStatementWrapper sqlStatementWrapper, T t);

    public final void bindAll(Iterable<? extends T> iterable) {
        SqlStatementWrapper statementWrapper = acquire();
        try {
            // Each element is bound and inserted in turn on the same statement.
            for (T t : iterable) {
                bind(statementWrapper, t);
                statementWrapper.executeInsert();
            }
        } finally {
            release(statementWrapper);
        }
    }

    public final void bindOne(T t) {
        SqlStatementWrapper acquire = acquire();
        try {
            bind(acquire, t);
            acquire.executeInsert();
        } finally {
            release(acquire);
        }
    }
}
