/*
 * Exposes a scrollable view's screen position, height, scroll offset and scroll directions.
 */
package unnamed;

public interface ScrollableView {
    void getLocationOnScreen(int[] out);

    int getHeight();

    int getScrollY();

    boolean canScrollDown();

    boolean canScrollUp();
}
