package unnamed;

/** Told when the start page's news goes fullscreen or back. */
public interface VisibilityHandler {
    void setFullscreen(boolean fullscreen);
}
