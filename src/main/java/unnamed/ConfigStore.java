/*
 * Keeps one ad config in SharedPreferences. save writes the raw JSON, its receive time, an
 * opportunities count and a format version through one editor. load reads them back and, only when
 * the JSON is present and the version matches, parses the JSON into a config paired with the
 * count, wrapped in a Maybe. Parse errors go to errorHandler and leave the Maybe empty.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.concurrent.Callable;

/**
 * Disk cache for {@link AdConfig}s.
 *
 * @see #load(SharedPreferences)
 * @see #save(AdConfig, long, int, SharedPreferences)
 */
public class ConfigStore {

    public final Callable<SharedPreferences> preferencesProvider;
    public Scheduler ioScheduler;
    public final Scheduler observeScheduler;
    public ProviderFilter keyProvider;
    public final ErrorReporter errorHandler;

    public ConfigStore(Callable<SharedPreferences> preferencesProvider,
                Scheduler ioScheduler,
                Scheduler observeScheduler,
                ProviderFilter keyProvider,
                ErrorReporter errorHandler) {
        this.preferencesProvider = preferencesProvider;
        this.ioScheduler = ioScheduler;
        this.observeScheduler = observeScheduler;
        this.keyProvider = keyProvider;
        this.errorHandler = errorHandler;
    }

    public void save(AdConfig config, final long receivedAtMillis, final int opportunitiesLeft, SharedPreferences preferences) throws Exception {
        final SharedPreferences prefs = preferences;
        // Version 1 written here is the only value load accepts, so changing it here alone would
        // make every stored config load as empty.
        prefs.edit()
                .putString("config", config.json)
                .putLong("created_at", receivedAtMillis)
                .putInt("opportunities", opportunitiesLeft)
                .putInt("version", 1)
                .apply();
    }

    public final Maybe<IndexedItem2> load(SharedPreferences preferences) {
        // FYI configs are saved together, so either all of them or none of them will be available in prefs.
        String configJson = preferences.getString("config", null);
        long configReceivedAt = preferences.getLong("created_at", -1L);
        int version = preferences.getInt("version", 0);
        int opportunities = preferences.getInt("opportunities", 0);

        Maybe w = MaybeEmpty.INSTANCE;
        // An absent JSON string or any other version, including 0 when the key is missing, returns
        // empty without parsing.
        if (configJson == null || version != 1) {
            return w;
        }
        try {
            w = Maybe.just(new IndexedItem2(AdConfigParser.parseConfig(configJson, configReceivedAt, keyProvider), opportunities));
        } catch (Throwable ex) {
            errorHandler.report(ex);
        }
        return w;
    }
}
