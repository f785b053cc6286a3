package unnamed;

import com.opera.android.browser.Browser;

/** Answers about a browser that hold for every kind of browser view. */
public final class BrowserControllers {
    private BrowserControllers() {
    }

    /** Whether the browser has somewhere to go in its history, back or forward. */
    public static boolean canNavigate(Browser browser) {
        return browser.canGoBack() || browser.canGoForward();
    }
}
