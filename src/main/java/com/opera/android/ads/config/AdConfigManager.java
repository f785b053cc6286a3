package com.opera.android.ads.config;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import org.json.JSONException;

import unnamed.AdConfig2;
import unnamed.AdConfigParser;
import unnamed.Clock;
import unnamed.ConfigRequestBuilder;
import unnamed.ConfigResetTask;
import unnamed.Disposable;
import unnamed.ListenerList;

/**
 * Holds the current ad config, fetches a new one when it runs out, and hands it to the listeners.
 */
public class AdConfigManager implements LifecycleObserver {

    public interface Listener {
        void onConfigChanged(AdConfig2 config);
    }

    public interface ConfigListener extends Listener {
    }

    public final Clock clock;
    public final ConfigRequestBuilder requestBuilder;
    public final ListenerList<Listener> listeners = new ListenerList<>();
    public AdConfig2 config;
    public Disposable pendingRequest;
    public int requestCount;

    public AdConfigManager(Clock clock, ConfigRequestBuilder requestBuilder) {
        this.clock = clock;
        this.requestBuilder = requestBuilder;
    }

    public void addObserver(ConfigListener listener) {
        listeners.addObserver(listener);
        if (config != null) {
            listener.onConfigChanged(config);
        }
    }

    /**
     * A config is used up after maxOpportunityCount requests or maxTimeInMillis since it was
     * fetched (its version is the fetch time).
     */
    public boolean needsRefresh(AdConfig2 config, int requestCount) {
        return requestCount >= config.config.size.width
                || clock.currentTimeMillis() - config.version >= config.config.size.height;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if (pendingRequest == null && (config == null || needsRefresh(config, requestCount))) {
            fetchConfig();
        }
    }

    public void fetchConfig() {
        final Request request = new Request();
        pendingRequest = request;
        requestBuilder.fetchConfig(response -> {
            if (request.disposed) {
                return;
            }
            new ConfigResetTask(this).run();
            if (response == null || response.isEmpty()) {
                return;
            }
            try {
                setConfig(AdConfigParser.parseConfig(response, clock.currentTimeMillis(), requestBuilder.providerFilter));
            } catch (JSONException e) {
                // The old config stays in use until a later fetch succeeds.
            }
        });
    }

    public void setConfig(AdConfig2 newConfig) {
        config = newConfig;
        requestCount = 0;
        for (Listener listener : listeners) {
            listener.onConfigChanged(newConfig);
        }
    }

    /** When the current config was fetched (its version), 0 before the first one. */
    public long getLastDownloadTime() {
        return config != null ? config.version : 0L;
    }

    public static final class Request implements Disposable {
        public boolean disposed;

        @Override
        public void dispose() {
            disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }
}
