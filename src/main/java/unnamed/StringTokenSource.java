package unnamed;

/**
 * A query given as plain SQL text without arguments, so there is nothing to bind.
 */
public final class StringTokenSource implements TokenSource {
    public final String sql;

    public StringTokenSource(String sql) {
        this.sql = sql;
    }

    @Override
    public String getToken() {
        return sql;
    }

    @Override
    public void setCallback(ManagedResource program) {
    }
}
