/*
 * Declares what callers can do with a browser tab: read page state such as title, URL, loading and
 * security, navigate, attach its view to a container or detach it, drive its lifecycle, and
 * register listeners.
 */
package unnamed;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.opera.android.browser.Browser;

public interface BrowserTab {

    interface TabListener {}

    /** A new view type for a list layout, from the one sequence AppUtils.nextId hands out. */
    static int nextViewType() {
        return AppUtils.nextId();
    }

    String getTitle();
    String getUrl();
    boolean isLoading();
    boolean isIncognito();
    boolean isSecure();
    /**
     * Takes a Browser.ResultCallback, while addListener below takes the separate TabListener type,
     * so these are two distinct registrations.
     */
    void setTabListener(Browser.ResultCallback callback);
    void reload();
    void stop();
    void goBack();
    void goForward();
    boolean canGoBack();
    boolean canGoForward();

    void attachTo(ViewGroup viewGroup);
    void detach();

    void dispose();
    void pause();
    void resume();
    void show();
    void hide();

    boolean isLoaded();

    void addListener(TabListener tabListener);

    ViewTreeObserver getViewTreeObserver();
}
