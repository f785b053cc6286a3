package unnamed;

/**
 * The object behind {@link Instances#INSTANCE}; it carries no state.
 */
public final class Holder2 {
}
