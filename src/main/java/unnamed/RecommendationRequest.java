/*
 * Wraps an HTTP request spec as a recommendations-category request and fans its outcome out to a
 * list of Listener objects. Each response hook first checks the completed flag. The first hook
 * that dispatches sets it, notifies the listeners and clears the list, so each listener hears at
 * most one outcome from these hooks. onResponseStarted and onHeaders may reset the flag and return
 * false when they decline a stage, which leaves later hooks free to deliver the result.
 */
package unnamed;

import com.opera.android.settings.SettingsManager;

import java.io.IOException;
import java.net.CookieManager;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class RecommendationRequest extends RequestTypes.Request {
    public final HttpRequestSpec config;
    public final CookieManager cookieManager;
    public final ArrayList<Listener> listeners = new ArrayList<>();
    public final boolean persistent;
    public boolean completed;

    /**
     * Callbacks for one request. By default a listener accepts nothing, skips nothing and ignores
     * success and data, so only onFailure has to be written.
     */
    public abstract static class Listener {
        public boolean accepts(HttpResponse response) {
            return false;
        }

        public abstract void onFailure(boolean canceled, String error);

        public void onSuccess(HttpResponse response) {
        }

        public boolean shouldSkip(HttpResponse response) throws IOException {
            return false;
        }

        public void onData(HttpResponse response) throws IOException {
        }
    }

    public RecommendationRequest(HttpRequestSpec config, CookieManager cookieManager) {
        // A positive timeout builds an explicit RetryPolicy with that timeout; zero or less uses
        // withRetries with only the retry count.
        super(config.url, config.method, config.timeoutSeconds > 0
                ? new RequestTypes.Request.RetryPolicy(config.retryCount, config.timeoutSeconds)
                : RequestTypes.Request.RetryPolicy.withRetries(config.retryCount),
                RequestTypes.RequestCategory.RECOMMENDATIONS);
        this.config = config;
        this.cookieManager = cookieManager;
        this.persistent = config.trustAll;
    }

    @Override
    public CookieManager getCookieManager() {
        return cookieManager;
    }

    @Override
    public boolean onResponseStarted(HttpResponse response) {
        if (completed) {
            return false;
        }
        completed = true;
        Set<Listener> toAccept = null;
        for (Listener listener : listeners) {
            if (listener.accepts(response)) {
                if (toAccept == null) {
                    toAccept = new HashSet<>(1);
                }
                toAccept.add(listener);
            }
        }
        // If no listener accepts, the flag is reset and false returned so later hooks stay live.
        // Otherwise non-accepting listeners fail with "Precondition failed", and every listener,
        // accepting ones included, is dropped.
        if (toAccept == null) {
            completed = false;
            return false;
        }
        for (Listener listener : listeners) {
            if (!toAccept.contains(listener)) {
                listener.onFailure(false, "Precondition failed");
            }
        }
        listeners.clear();
        return true;
    }

    @Override
    public boolean onHeaders(HttpResponse response) throws IOException {
        if (completed) {
            return false;
        }
        completed = true;
        Set<Listener> toSkip = null;
        for (Listener listener : listeners) {
            // An IOException from shouldSkip is swallowed and counts as not skipping.
            try {
                if (listener.shouldSkip(response)) {
                    if (toSkip == null) {
                        toSkip = new HashSet<>(1);
                    }
                    toSkip.add(listener);
                }
            } catch (IOException e) {
            }
        }
        // Skipped listeners are removed either way. True is returned only when that empties the
        // list; otherwise completed is reset.
        if (toSkip != null) {
            listeners.removeAll(toSkip);
            if (listeners.isEmpty()) {
                return true;
            }
        }
        completed = false;
        return false;
    }

    @Override
    public boolean handleResponse(HttpResponse response) throws IOException {
        if (completed) {
            return true;
        }
        completed = true;
        // An IOException from onData propagates, leaving completed set and the remaining listeners
        // in place.
        for (Listener listener : listeners) {
            listener.onData(response);
        }
        listeners.clear();
        return true;
    }

    @Override
    public boolean onResponseFailed(HttpResponse response) {
        if (completed) {
            return true;
        }
        completed = true;
        for (Listener listener : listeners) {
            listener.onSuccess(response);
        }
        listeners.clear();
        return true;
    }

    @Override
    public void onComplete(boolean canceled, String error) {
        if (completed) {
            return;
        }
        completed = true;
        for (Listener listener : listeners) {
            listener.onFailure(canceled, error);
        }
        listeners.clear();
    }

    @Override
    public boolean allowsReuse(SettingsManager.CompressionMode compressionMode, boolean persistent) {
        // Refuses reuse for a compressed mode when the global settings config is off and the spec
        // would accept NO_COMPRESSION; otherwise the spec decides. The persistent parameter here
        // shadows the field of the same name.
        if (compressionMode != SettingsManager.CompressionMode.NO_COMPRESSION &&
                !((SettingsState.ConfigImpl) SettingsState
                        .getInstance()
                        .get())
                        .isEnabled() &&
                config.isAllowed(SettingsManager.CompressionMode.NO_COMPRESSION, persistent)) {
            return false;
        }
        return config.isAllowed(compressionMode, persistent);
    }

    @Override
    public void onFinished(Request request) {
        // The reset comes first so that the spec's headers applied next aren't wiped.
        request.reset();
        config.applyHeaders(request);
    }
}
