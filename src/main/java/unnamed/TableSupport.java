package unnamed;

/**
 * Shared helper that every {@link FlatTable} sets up once, on its first construction.
 */
public final class TableSupport {
    public static TableSupport instance;
}
