package unnamed;

/** Owner of the action bar above the start page. */
public interface ActionBarHost {
    void onPageScrolled(int scrollY);

    void onFullscreenModeChanged(boolean fullscreen);

    void setActionBarVisible(boolean visible);
}
