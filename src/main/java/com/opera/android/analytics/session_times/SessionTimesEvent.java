/*
 * Immutable record of how long, in milliseconds, the app spent in the foreground, browsing, in
 * news and in private news. Its only behaviour is a readable summary.
 */
package com.opera.android.analytics.session_times;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class SessionTimesEvent {
    public final long foregroundMs;
    public final long browsingMs;
    public final long newsMs;
    public final long privateNewsMs;

    public SessionTimesEvent(long foregroundMs, long browsingMs,
         long newsMs, long privateNewsMs) {
        this.foregroundMs = foregroundMs;
        this.browsingMs = browsingMs;
        this.newsMs = newsMs;
        this.privateNewsMs = privateNewsMs;
    }

    @Override
    public String toString() {
        // Locale.US keeps the digits ASCII whatever the device locale is. toSeconds truncates, so
        // 1999 ms prints as 1 s.
        return String.format(
                Locale.US,
                "SessionTimesEvent { fg: %d s; browsing: %d s; news: %d s; news(private): %d s; }",
                TimeUnit.MILLISECONDS.toSeconds(foregroundMs),
                TimeUnit.MILLISECONDS.toSeconds(browsingMs),
                TimeUnit.MILLISECONDS.toSeconds(newsMs),
                TimeUnit.MILLISECONDS.toSeconds(privateNewsMs));
    }
}
