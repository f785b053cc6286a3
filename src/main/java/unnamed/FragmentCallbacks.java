package unnamed;

/**
 * Marks a fragment that the browser fragment tracker leaves out: fragments that implement it are
 * never reported as the visible fragment.
 */
public interface FragmentCallbacks {
}
