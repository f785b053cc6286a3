package unnamed;

/**
 * A kind that the fragments of the favorite, ad-lead and feedback forms declare; nothing calls
 * through it.
 */
public interface ActivityCallbacks {
}
