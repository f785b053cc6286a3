package unnamed;

/**
 * Access token of FragmentUtils' events: it lets only FragmentUtils create them. It has no state.
 */
public final class FragmentUtilsAccess {
}
