/*
 * Shows a restricted web page in a fragment with a toolbar back button and a progress bar.
 * createArgs packs a start URL, allowed path segments, allowed subdomain labels and a nav-out flag
 * into a Bundle. onViewCreated reads that Bundle, installs a URL filter on the webview wrapper and
 * starts the load. The wrapper's load callbacks drive a ProgressTracker, which reaches the bar
 * through a weak listener. The view fields are set in onViewCreated and cleared in onDestroyView,
 * so the lifecycle methods in between depend on them.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.opera.android.OperaThemeManager;
import com.opera.android.ResetUIOperation;
import com.opera.android.browser.Browser;
import com.opera.android.browser.BrowserGotoOperation;
import com.opera.android.custom_views.PageLoadingProgressBar;
import com.opera.android.custom_views.SimpleWebviewWrapper;
import com.opera.android.custom_views.StylingImageView;
import com.opera.mini.pro.R;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * A tiny webview fragment for legal pages.
 */
public class LegalWebFragment extends Fragment {
    /**
     * Path-segment lists passed as allowed_paths. A URL passes the filter when any of its segments
     * equals an entry here; createEulaArgs uses legalPaths.
     */
    public static final String[] legalPaths = {"privacy", "terms", "eula"};
    public static final String[] thirdPartyLegalPaths = {"thirdparty", "privacy", "terms", "eula"};
    public static final String[] thirdPartyPaths = {"thirdparty"};

    /**
     * The parent fragment must implement this: goBack and onBackButtonClick cast
     * getParentFragment() to it, and a parent that does not implement it throws
     * ClassCastException.
     */
    public interface CloseListener {
        void onClose();
    }

    public StylingImageView backButton;
    public PageLoadingProgressBar progressBar;
    public SimpleWebviewWrapper webviewWrapper;

    /**
     * The tracker reaches the fragment only through a WeakReference, so progress reported after
     * the fragment is collected is dropped.
     */
    public final ProgressTracker progressTracker =
            new ProgressTracker(new WeakProgressListener(this));

    /**
     * Read from the arguments in onViewCreated. When it is false, onUrlOverride ignores the URL it
     * is given.
     */
    public boolean allowNavOut;

    /**
     * Compares every haystack element with every needle using straw.equals and returns on the
     * first match. For example, haystack {"en","eula"} with legalPaths is true at "eula". A null
     * or empty needles array gives false, but haystack and its elements must be non-null.
     */
    public static <T> boolean containsAny(T[] haystack, T[] needles) {
        if (needles == null || needles.length == 0) return false;
        for (T straw : haystack)
            for (T needle : needles)
                if (straw.equals(needle)) return true;
        return false;
    }

    /**
     * These keys must match the ones onViewCreated reads. Either array may be null, because
     * containsAny treats null needles as "no match".
     */
    public static Bundle createArgs(String url, String[] allowedPaths, String[] allowedSubDomains, boolean allowNavOut) {
        Bundle args = StringUtils.newBundleWithString("url", url);
        args.putStringArray("allowed_paths", allowedPaths);
        args.putStringArray("allowed_sub_domains", allowedSubDomains);
        args.putBoolean("allow_nav_out", allowNavOut);
        return args;
    }

    /**
     * Passes no subdomain list, so only a matching path segment lets a URL through the filter.
     */
    public static Bundle createEulaArgs(boolean allowNavOut) {
        return createArgs("https://www.vendor.example/eula/mobile", legalPaths, null, allowNavOut);
    }

    /**
     * With no wrapper or no history, the parent is asked to close. While a page is loading, the
     * load is stopped and history moves back only if the wrapper's currentUrl equals the webview's
     * original URL; otherwise the stop is the whole back step. When not loading, it goes back one
     * entry.
     */
    public void goBack() {
        if (webviewWrapper == null || !webviewWrapper.canGoBack()) {
            ((CloseListener) getParentFragment()).onClose();
        } else {
            SimpleWebviewWrapper wrapper = this.webviewWrapper;
            if (wrapper.canGoBack()) {
                if (wrapper.loading) {
                    wrapper.webView.stopLoading();
                    if (wrapper.currentUrl.equals(wrapper.webView.getOriginalUrl())) {
                        wrapper.webView.goBack();
                    }
                } else {
                    wrapper.webView.goBack();
                }
            }
        }
    }

    /**
     * Unlike goBack, this closes at once, whatever history the webview has.
     */
    public void onBackButtonClick(View view) {
        ((CloseListener) getParentFragment()).onClose();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.simple_webview_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        // Callbacks and clients are detached before stopLoading and destroy, so a late event
        // cannot reach this fragment. Nulling progressBar makes WeakProgressListener skip any
        // progress still arriving.
        backButton.setOnClickListener(null);
        backButton = null;
        SimpleWebviewWrapper wrapper = this.webviewWrapper;
        wrapper.listener = null;
        WebView webView = wrapper.webView;
        if (webView != null) {
            webView.setWebChromeClient(null);
            wrapper.chromeClient = null;
            wrapper.webView.setWebViewClient(null);
            wrapper.webView.stopLoading();
            // The webview is taken out of its parent before destroy(); this step is skipped when
            // it has no parent.
            ViewGroup parent = (ViewGroup) wrapper.webView.getParent();
            if (parent != null) {
                parent.removeView(wrapper.webView);
            }
            wrapper.webView.removeAllViews();
            wrapper.webView.destroy();
            wrapper.webView = null;
        }
        webviewWrapper = null;
        progressBar = null;
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Only webView is null-checked; the wrapper itself must still be set, as it is between
        // onViewCreated and onDestroyView.
        if (webviewWrapper.webView != null)
            webviewWrapper.webView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webviewWrapper.webView != null)
            webviewWrapper.webView.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.layout_toolbar).setBackgroundColor(OperaThemeManager.primaryColor);

        backButton = view.findViewById(R.id.back_button);
        backButton.setOnClickListener(this::onBackButtonClick);

        progressBar = view.findViewById(R.id.progress_bar);
        progressBar.setColors(OperaThemeManager.primaryColor, OperaThemeManager.accentColor);

        webviewWrapper = view.findViewById(R.id.webview);
        // The listener is attached before the argument check, so it is in place even when the
        // method returns early.
        webviewWrapper.listener = new WebViewCallbacks();

        Bundle args = getArguments();

        // Without arguments, the method reports the problem and returns: no filter is installed
        // and no URL is loaded.
        if (args == null) {
            StringUtils.reportMessage("getArguments() shouldn't be null!");
            return;
        }

        allowNavOut = args.getBoolean("allow_nav_out", false);

        String url = args.getString("url");
        String[] allowedPaths = args.getStringArray("allowed_paths");
        String[] allowedSubDomains = args.getStringArray("allowed_sub_domains");

        webviewWrapper.urlFilter = s -> {
            if (!(s.startsWith("https://") &&
                    (AppUtils.hostMatches(s, "vendor.example") || AppUtils.hostMatches(s, "vendor-docs.example"))))
                return false;
            return containsAny(UrlUtils.splitPathSegments(s), allowedPaths)
                    || containsAny(UrlUtils.getDomainLabelsBefore("vendor.example", s), allowedSubDomains)
                    || containsAny(UrlUtils.getDomainLabelsBefore("vendor-docs.example", s), allowedSubDomains);
        };

        // If the header-aware load returns false, the same URL is loaded with a plain loadUrl.
        if (webviewWrapper.webView != null)
            if (!webviewWrapper.loadUrlWithHeaders(url))
                webviewWrapper.webView.loadUrl(url);
    }

    public static class WeakProgressListener implements ProgressTracker.ProgressCallback {
        public final WeakReference<LegalWebFragment> activityRef;

        public WeakProgressListener(LegalWebFragment activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onProgress(int percentage) {
            LegalWebFragment activity = activityRef.get();
            if (activity == null || activity.progressBar == null) return;
            // Input is on a scale where 10000 is full. For example, 5000 becomes 0.5, and 12000 is
            // clamped to 1.
            float progress = AppUtils2.clampToRange(percentage / 10000f, 0f, 1f);
            activity.progressBar.setProgress(progress, true);
        }
    }

    public class WebViewCallbacks implements SimpleWebviewWrapper.Listener {
        @Override
        public void onLoadStarted() {
            progressTracker.start();
        }

        @Override
        public void onLoadFinished(boolean success, String url) {
            // While the wrapper still reports loading, finish is skipped.
            if (webviewWrapper.loading) return;

            progressTracker.finish();
        }

        @Override
        public void onTitleChanged() {
        }

        @Override
        public void onProgress(int progress) {
            // For example, 79 is only stored. At 80, progress is raised to 100 and finish runs, so
            // onLoadFinished may call finish a second time.
            progressTracker.progress = progress;
            // treat the page as loaded once it is far enough along
            if (progress >= 80) {
                progressTracker.progress = 100;
                progressTracker.finish();
            }
        }


        @Override
        public Map<String, String> getHeaders(String url) {
            // No extra headers are supplied for any URL.
            return null;
        }

        @Override
        public void onUrlOverride(String url) {
            if (allowNavOut) {
                // Opens the URL in a new browser tab marked as a UI link, then posts
                // ResetUIOperation on the event bus.
                BrowserGotoOperation.Builder pendingNavigation = BrowserGotoOperation.forUrl(url);
                pendingNavigation.source = Browser.NavigationSource.UiLink;
                pendingNavigation.setNewTab(true);
                pendingNavigation.post();
                EventBus.post(new ResetUIOperation());
            }
        }

        @Override
        public void onRefresh() {
        }

        @Override
        public void onFullscreenChanged(boolean enabled) {
        }
    }
}
