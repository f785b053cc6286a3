package unnamed;

import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public final class UrlPatternMatcher {

    private static final long TIMEOUT_MICROSECONDS = 8500;

    /**
     * Contains the patterns that are used to match the urls loaded into a WebView.
     * @see UrlPatternMatcher#isAllowed(Request3)
     */
    public final List<Pattern> patterns;

    /**
     * The WebView where the patterns are enforced.
     * It is used to get the current url being loaded and, depending
     * on whether it matches any pattern, determine if the request
     * should be allowed or not.
     */
    public final WeakReference<WebView> viewRef;

    /**
     * A collection of recent urls.
     */
    public ArrayDeque<String> recentUrls = new ArrayDeque<>(8);

    /**
     * The class that provides logging capabilities for
     * when a request is rejected.
     * E.g., if an error occurred while trying to match the
     * request's url, if a request have not a URL, or if a
     * request's URL did not match any of the patterns.
     */
    public final Logger4 logger;
    public final Listener listener;

    public UrlPatternMatcher(WebView view, List<String> patterns,
                             Logger4 logger, Listener listener) {
        viewRef = new WeakReference<>(view);
        this.logger = logger;
        this.listener = listener;
        this.patterns = new ArrayList<>();
        for (String urlRegex : patterns) {
            this.patterns.add(Pattern.compile(urlRegex, Pattern.CASE_INSENSITIVE));
        }
    }

    public final boolean isAllowed(Request3 request) {
        final WebView view = viewRef.get();
        if (view == null) {
            logger.log(3, request);
            return false;
        }

        // Get the URL currently being loaded or viewed with this WebView.
        // This should run on the UI thread since getUrl() is not thread-safe.
        String url;
        try {
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                url = view.getUrl();
            } else {
                FutureTask<String> task = new FutureTask<>(view::getUrl);
                if (view.post(task)) {
                    url = task.get(TIMEOUT_MICROSECONDS, TimeUnit.MICROSECONDS);
                } else {
                    url = null;
                }
            }

            // Strip the fragment and, for hierarchical URIs, the query
            if (url != null) {
                Uri uri = Uri.parse(url);
                Uri.Builder builder = uri.buildUpon().encodedFragment(null);
                if (uri.isHierarchical()) builder.clearQuery();
                url = builder.build().toString();
            }
        } catch (Exception e) {
            logger.logException(2, request, e);
            return false;
        }

        if (url == null) {
            logger.log(4, request);
            return false;
        }

        boolean matches = false;
        for (Pattern pattern : patterns) {
            if (pattern.matcher(url).matches()) {
                matches = true;
                break;
            }
        }

        if (!matches) {
            logger.log(1, request);
            return false;
        } else {
            return true;
        }
    }
}
