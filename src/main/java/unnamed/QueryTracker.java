package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Iterator;

/**
 * Records query strings together with the time they were recorded.
 */
public final class QueryTracker {

    public final FetchConfig host;

    public QueryTracker(FetchConfig host) {
        this.host = host;
    }

    /**
     * Records a query built from a path and parameters, along with the
     * current time.
     *
     * @param engineName the path of the generated Uri. If {@code null} or
     *                   empty, "auto" will be used.
     * @param params the query parameters to be appended to the generated Uri.
     *               Nothing is recorded if {@code null} or empty.
     */
    public final void trackQuery(String engineName, Bundle params) {
        // Must run on the worker thread.
        this.host.getScheduler().checkOnWorkerThread();
        if (!this.host.isDisabled()) {
            String builderString = null;
            // With no params, builderString stays null and nothing is saved, even the engine name.
            if (params != null && !params.isEmpty()) {
                if (engineName == null || engineName.isEmpty()) {
                    engineName = "auto";
                }

                Uri.Builder builder = new Uri.Builder();
                builder.path(engineName);
                // Values are read with getString, so non-String values are appended as null.
                Iterator<String> keys = params.keySet().iterator();

                while (keys.hasNext()) {
                    String key = keys.next();
                    builder.appendQueryParameter(key, params.getString(key));
                }

                // For example, path "auto" with q=cats gives "auto?q=cats".
                builderString = builder.build().toString();
            }

            if (!TextUtils.isEmpty(builderString)) {
                // The query is saved before its time. hasRecorded relies only on the time.
                this.host.getPreferences().lastQuery.set(builderString);
                PreferenceLong preference = this.host.getPreferences().lastQueryTime;

                // A value above 0 marks a query as recorded.
                preference.set(System.currentTimeMillis());
            }
        }
    }

    /**
     * Checks whether the server should be requested about queries.
     *
     * @return {@code true} if a query time has been recorded and more time
     * than the configured interval has passed since then.
     */
    public final boolean shouldRequest() {
        if (!this.hasRecorded()) {
            return false;
        } else {
            // A strict greater-than: exactly the interval elapsed still returns false.
            return System.currentTimeMillis() - this.host.getPreferences().lastQueryTime.get()
                    > this.host.config.getLong(null, ConfigKeys.QUERY_INTERVAL);
        }
    }

    /**
     * Checks whether a query time has been recorded.
     */
    public final boolean hasRecorded() {
        // The default of 0 means nothing has been recorded yet.
        return this.host.getPreferences().lastQueryTime.get() > 0L;
    }
}
