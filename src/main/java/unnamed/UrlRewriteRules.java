package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebResourceRequest;

import com.opera.android.settings.SettingsManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Rules for rewriting URLs. Supports removing or appending query parameters
 * and supplying headers for URLs matched by a rule's pattern.
 * <p>
 * Rules are loaded from the local store, or fetched from the remote source
 * when none are stored. Fetched rules are saved to the local store.
 */
public class UrlRewriteRules implements RequestHeaderPolicy {
    public final SettingsManager settings;
    public final DispatcherProvider executors;
    public final CommentsRequestHelper remoteSource;
    public final BackoffPolicy logger;
    public final QueryInterceptorCache ruleStore;
    public List<UrlRule> rules;

    public UrlRewriteRules(CommentsRequestHelper remoteSource,
                           QueryInterceptorCache queryConfig,
                           DispatcherProvider executors,
                           BackoffPolicy backoffPolicy,
                           SettingsManager settings) {
        this.ruleStore = queryConfig;
        this.executors = executors;
        // Starts empty so lookups made before the stored or fetched rules arrive find no rule and
        // leave URLs unchanged.
        this.rules = new ArrayList<>();
        this.remoteSource = remoteSource;
        this.logger = backoffPolicy;
        this.settings = settings;
        // Use the stored rules; fetch them only when none are stored.
        PageSource2<List<UrlRule>> storedRules = PageSource2.fromCallable(ruleStore::loadQueries)
                .subscribeOn(ruleStore.schedulers.io())
                .observeOn(this.executors.unconfined());
        // Deferred so the network fetch is built only if the local store yields nothing; a
        // non-empty stored list skips it entirely.
        Callable<BidSingle<List<UrlRule>>> fallback = this::loadRules;
        NullChecks.requireNonNull(fallback, "singleSupplier is null");
        DeferredBidSingle<List<UrlRule>> deferred = new DeferredBidSingle<>(fallback);
        NullChecks.requireNonNull(deferred, "other is null");
        // Whichever source succeeds replaces the list via setRules; a failure keeps the empty list
        // and goes to onLoadError.
        new SingleResumeOperator<List<UrlRule>>(storedRules, deferred)
                .subscribe(this::setRules, this::onLoadError);
    }

    /**
     * Returns true if rule can be applied to provided URL.
     *
     * @param url  URL to check
     * @param rule Rule with pattern to match against URL
     * @return true if rule can be applied for given URL
     */
    public static boolean matchesRule(String url, UrlRule rule) {
        // The matcher is transient, so rules restored from the store arrive without one and are
        // compiled lazily on first use.
        if (rule.matcher == null) {
            rule.matcher = new UrlMatcher().compile(rule.pattern);
        }
        return rule.matcher.matches(url);
    }

    @Override
    public String rewriteUrl(String url) {
        // Only the first matching rule in list order is used; later rules with overlapping
        // patterns never apply.
        UrlRule rule = AppUtils.findFirst(rules, r -> matchesRule(url, r));
        if (rule == null) {
            return url;
        }
        Uri initialUri = Uri.parse(url);
        Uri.Builder uri = initialUri.buildUpon();
        // The query is rebuilt from scratch so that parameters named by the rule are dropped while
        // all others keep their values.
        uri.clearQuery();
        Set<String> excludedQueryParams = rule.queryParams.keySet();
        for (String param : initialUri.getQueryParameterNames()) {
            if (!excludedQueryParams.contains(param)) {
                // Only the first value of a repeated parameter is kept, so "a=1&a=2" becomes
                // "a=1".
                uri.appendQueryParameter(param, initialUri.getQueryParameter(param));
            }
        }
        return uri.build().toString();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public boolean needsHeaders(WebResourceRequest request) {
        final String url = request.getUrl().toString();
        if (!isSecureRewriteEnabled(url)) {
            return false;
        }
        final UrlRule rule = findRule(url);
        if (rule == null) {
            return false;
        }
        // True when the URL lacks at least one parameter the rule wants; an empty rule parameter
        // map makes this false.
        final boolean shouldApplyQueryParams =
                !request.getUrl().getQueryParameterNames().containsAll(rule.queryParams.keySet());
        final Set<String> actualHeaders = request.getRequestHeaders() != null
                ? request.getRequestHeaders().keySet()
                : null;
        final Set<String> wantedHeaders = rule.headers.keySet();
        // With no request headers, the rule is satisfied only if it wants none.
        final boolean shouldApplyHeaders =
                actualHeaders != null && actualHeaders.containsAll(wantedHeaders)
                        || (actualHeaders == null && wantedHeaders.isEmpty());
        // A rewrite is needed when a parameter is missing or a wanted header is absent.
        return shouldApplyQueryParams || !shouldApplyHeaders;
    }

    @Override
    public String normalizeUrl(String url) {
        UrlRule rule = AppUtils.findFirst(rules, r -> matchesRule(url, r));
        if (rule == null) {
            return url;
        }
        Uri initialUri = Uri.parse(url);
        Uri.Builder uri = initialUri.buildUpon();
        // Existing parameters are never overwritten; only absent ones are appended with the rule's
        // value.
        for (Map.Entry<String, String> param : rule.queryParams.entrySet()) {
            if (initialUri.getQueryParameter(param.getKey()) == null) {
                uri.appendQueryParameter(param.getKey(), param.getValue());
            }
        }
        return uri.build().toString();
    }

    @Override
    public Map<String, String> getHeaders(String url) {
        final UrlRule rule = AppUtils.findFirst(rules, r -> matchesRule(url, r));
        if (rule == null) {
            return Collections.emptyMap();
        }
        // Returns the rule's own map, so callers share it with the rule.
        return rule.headers;
    }

    @Override
    public boolean matchesPrefix(String url) {
        if (!isSecureRewriteEnabled(url)) {
            return false;
        }
        final UrlRule rule = AppUtils.findFirst(rules, r -> matchesRule(url, r));
        if (rule == null) {
            return false;
        }
        final Uri initialUri = Uri.parse(url);
        final Set<String> actualParams = initialUri.getQueryParameterNames();
        return !actualParams.containsAll(rule.queryParams.keySet());
    }

    /**
     * Returns true if the URL is an HTTPS URL and rewriting is enabled in
     * the user settings.
     *
     * @param url URL
     * @return true if rules may be applied to the URL
     */
    public final boolean isSecureRewriteEnabled(String url) {
        // Plain "http" URLs fail this prefix test, and both conditions are required before any
        // rule applies.
        return url.startsWith("https") && settings.getPersonalizedAds().isEnabled();
    }

    public final UrlRule findRule(final String url) {
        return AppUtils.findFirst(rules, r -> matchesRule(url, r));
    }

    public final BidSingle<List<UrlRule>> loadRules() {
        // Must run off the main thread: the constructor calls this through the deferred fallback,
        // on the io thread that read the stored rules.
        MainThread.assertNotMainThread();
        return BidSingle.create(remoteSource::sendRequest)
                .map(response -> remoteSource.parseResponse((HttpResponse) response))
                .retryWhen(new BackoffRetry(3, logger, executors.unconfined()))
                .doOnSuccess(this::saveRules);
    }

    public final void setRules(final List<UrlRule> r) {
        // Copies the list so later changes to the caller's list do not affect lookups.
        this.rules = new ArrayList<>(r);
    }

    public final void onLoadError(Throwable throwable) {
        // HTTP errors are expected when the server refuses and are not logged.
        if (!(throwable instanceof HttpError)) {
            CoroutineBuilders.logError(throwable);
        }
    }

    @SuppressLint("CheckResult")
    public final void saveRules(final List<UrlRule> r) {
        // Writes on the store's IO scheduler; the result and any error are ignored.
        BidSingle.fromCallable(() -> this.ruleStore.saveQueries(r))
                .subscribeOn(this.ruleStore.schedulers.io())
                .subscribe();
    }

    public static class UrlRule implements Serializable {
        public final String pattern;
        public final Map<String, String> queryParams;
        public final Map<String, String> headers;
        public transient UrlMatcher.Pattern matcher;

        public UrlRule(String pattern, Map<String, String> queryParams, Map<String, String> headers) {
            this.pattern = pattern;
            this.queryParams = queryParams;
            this.headers = headers;
        }
    }
}
