package unnamed;

/**
 * A value that stands for "nothing here yet"; only its identity matters.
 */
public final class PlaceholderValue {
}
