package unnamed;

import com.opera.android.browser.BrowserProblemsManager;

/**
 * What hosts the WebView browsers: the manager that watches their loads for problems, and whether
 * the pages' cookies live in the app's own cookie store (else only in the WebView's).
 */
public class WebviewHost implements TabManager.BrowserHost {
    public final BrowserProblemsManager problemsManager;
    public boolean usesCookieStore;

    public WebviewHost(BrowserProblemsManager problemsManager, boolean usesCookieStore) {
        this.problemsManager = problemsManager;
        this.usesCookieStore = usesCookieStore;
    }
}
