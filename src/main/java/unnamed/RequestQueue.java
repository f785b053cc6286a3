package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the in-house ad SDK's server requests one after another off the calling thread. */
public class RequestQueue {
    private static RequestQueue instance;

    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static synchronized RequestQueue getInstance() {
        if (instance == null) {
            instance = new RequestQueue();
        }
        return instance;
    }

    public void add(ApiRequest request) {
        executor.execute(request::run);
    }
}
