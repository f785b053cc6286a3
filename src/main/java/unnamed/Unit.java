package unnamed;

/**
 * The one value returned by functions that have no result of their own. The field a is the
 * same instance under the short name some callers use.
 */
public final class Unit {
    public static final Unit INSTANCE = new Unit();
    public static final Unit a = INSTANCE;

    private Unit() {
    }
}
