package unnamed;

/**
 * Both values start at -1 and are mutable statics.
 */
public final class SentinelValues {

    public static int unsetValueB = -1;

    public static int unsetValueA = -1;

}
