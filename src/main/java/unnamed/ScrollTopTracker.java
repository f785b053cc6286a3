package unnamed;

/**
 * Whether the page view was last scrolled right to its top.
 */
public class ScrollTopTracker {
    public static volatile boolean atTop;

    public static void setAtTop(boolean top) {
        atTop = top;
    }
}
