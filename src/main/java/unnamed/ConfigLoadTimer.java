package unnamed;

import android.os.SystemClock;

import com.opera.android.ads.events.AdConfigRequestFinished;

/**
 * Times one ads config request: started when the request is sent, it posts how the request ended
 * (a null result is a failure) and how long it took, then hands the result on.
 */
public class ConfigLoadTimer implements ResultCallback<String> {
    public final ResultCallback<String> callback;
    public long startTime;

    public ConfigLoadTimer(ResultCallback<String> callback) {
        this.callback = callback;
    }

    public static ConfigLoadTimer of(ResultCallback<String> callback) {
        return new ConfigLoadTimer(callback);
    }

    public void start() {
        startTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onResult(String result) {
        EventBus.post(new AdConfigRequestFinished(result != null, SystemClock.elapsedRealtime() - startTime));
        callback.onResult(result);
    }
}
