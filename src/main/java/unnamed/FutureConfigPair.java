package unnamed;

import java.nio.charset.Charset;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.regex.Pattern;

import org.json.JSONException;

public class FutureConfigPair {

    public final ConfigSource cacheSource;
    public final ConfigSource fetchSource;

    static {
        // These results are discarded; the calls only have side effects such as early loading of
        // the charset and patterns.
        Charset.forName("UTF-8");
        Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
        Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);
    }

    public FutureConfigPair(ConfigSource cacheSource, ConfigSource fetchSource) {
        this.cacheSource = cacheSource;
        this.fetchSource = fetchSource;
    }

    /**
     * Returns the string stored under the key in the source's snapshot; or null if
     * the snapshot or the key is missing. Waits up to 5 seconds for a fetch when no
     * finished snapshot is pending.
     */
    public static String getCachedString(ConfigSource source, String key) {
        StoredState result = null;
        boolean done;
        synchronized (source) {
            // A finished pending snapshot is used directly without waiting.
            done = source.pending != null && source.pending.isDone();
            if (done) {
                result = source.pending.getResult();
            }
        }
        if (!done) {
            try {
                // Otherwise blocks the calling thread for at most 5 seconds; timeout, interruption
                // or fetch failure all yield null.
                result = ConfigSource.await(source.fetch(), 5L, TimeUnit.SECONDS);
            } catch (InterruptedException | ExecutionException | TimeoutException e) {
            }
        }
        if (result == null) {
            return null;
        }

        try {
            // getString throws for a missing key, which becomes null here.
            return result.json.getString(key);
        } catch (JSONException e) {
            return null;
        }
    }
}
