package unnamed;

import android.view.View;

import com.opera.android.browser.Browser;

/**
 * The host of one rendering engine (OBML or the web view): it makes the engine's page views,
 * shows them in the browser's container and follows the activity's life cycle.
 */
public interface BrowserView {

    void attachToContainer(View view);

    BrowserController createView(Browser.RenderProfile renderProfile, Browser.BrowsingMode browsingMode);

    boolean focus();

    ConfigHolder2 getState();

    Browser.RenderBackend getRenderBackend();

    void hide();

    void show();

    void onLoadStarted(Browser.BrowsingMode browsingMode);

    void onLoadFinished();

    void onPause();

    void onResume();

    void onVisibilityChanged(int visibility);

    /** The engine that the url is to be rendered with, or null to leave the choice to the caller. */
    Browser.RenderProfile resolveSlot(String url, String referrer, boolean fromExternalLaunch);
}
