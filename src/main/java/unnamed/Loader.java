package unnamed;

/**
 * Loads its data each time it is asked (a cursor over a content provider, for one): every call
 * returns a new result, which the caller owns.
 */
public interface Loader {
    Object load();
}
