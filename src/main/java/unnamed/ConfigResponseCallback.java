package unnamed;

/**
 * Hands the ad config response to the caller's callback, once for each start(): a response that
 * arrives while not started is dropped.
 */
public final class ConfigResponseCallback implements ResultCallback<String> {
    public final ResultCallback<String> callback;
    public boolean started;

    public ConfigResponseCallback(ResultCallback<String> callback) {
        this.callback = callback;
    }

    public static ConfigResponseCallback of(ResultCallback<String> callback) {
        return new ConfigResponseCallback(callback);
    }

    public void start() {
        started = true;
    }

    @Override
    public void onResult(String result) {
        if (started) {
            started = false;
            callback.onResult(result);
        }
    }
}
