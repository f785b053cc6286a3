package unnamed;

/**
 * The insert statement of one entity table: the subclass gives the SQL and binds an entity's
 * fields to its parameters.
 */
public abstract class InsertionAdapter<T> extends SharedSqliteStatement {
    public InsertionAdapter(Database database) {
        super(database);
    }

    /** Binds the fields of entity to the statement's parameters, in the column order of the SQL. */
    public abstract void bind(BoundStatement statement, T entity);
}
