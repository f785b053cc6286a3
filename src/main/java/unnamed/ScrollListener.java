package unnamed;

/**
 * Told how the page scroll moves the action bar: the omnibar shown or hidden, the bar's scroll
 * offset, and whether the bottom shade shows.
 */
public interface ScrollListener {
    void onOmniBarShownChanged(boolean shown);

    void onScrolled(int actionBarOffset);

    void onBottomShadeVisibilityChanged(boolean visible);
}
