package unnamed;

/** Optional listener of the start page's fullscreen state. */
public interface StartPageStateListener {
    void onStateChanged(boolean fullscreen);
}
