/*
 * Each override passes its arguments unchanged to the matching toolbar method of the held scroll
 * view, and adds no checks or state of its own.
 */
package unnamed;

/**
 * Forwards the top toolbar's events to the wrapped BrowserScrollView.
 */
public class PlayerEventForwarder extends PlayerEventListener {

    /**
     * Set once in the constructor and used by every event.
     */
    public final BrowserScrollView webView;

    public PlayerEventForwarder(BrowserScrollView webView) {
        this.webView = webView;
    }

    @Override
    public void onHideStarted(boolean immediate, int height) {
        webView.onToolbarHideStarted(immediate, height);
    }

    @Override
    public void onHeightChanged(int height) {
        webView.onToolbarHeightChanged(height);
    }

    @Override
    public void onShown(int height) {
        webView.onToolbarShown(height);
    }

    @Override
    public void onHidden(int height) {
        webView.onToolbarHidden(height);
    }

    @Override
    public void onOffsetChanged(int offset) {
        // This is the only event that goes to a setter, setToolbarOffset.
        webView.setToolbarOffset(offset);
    }

    @Override
    public void onShowStarted(boolean immediate, int height, TrackInfo.TrackInfoEntry source) {
        webView.onToolbarShowStarted(immediate, height, source);
    }
}
