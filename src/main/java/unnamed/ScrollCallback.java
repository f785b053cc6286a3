/*
 * Callbacks for scroll progress, for scrolling stopping, and for moving from one page to another.
 */
package unnamed;

public interface ScrollCallback {
    void onScrollStopped();

    void onScroll(int position, int offset, int state, float fraction);

    void onPageChanged(int oldPage, int newPage);
}
