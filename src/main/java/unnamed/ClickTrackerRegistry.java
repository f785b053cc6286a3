/*
 * Builds a click tracker and its logger in one factory call and keeps both next to a map of
 * per-WebView matchers. create wires every collaborator to one shared executor and to the
 * application context, so nothing keeps hold of the Context passed in.
 */
package unnamed;

import android.content.Context;
import android.webkit.WebView;

import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ClickTrackerRegistry {

    public final ClickTracker2 tracker;

    public final Logger4 logger;

    /**
     * The keys are weak, so an entry disappears once its WebView is no longer strongly reachable
     * elsewhere.
     */
    public final WeakHashMap<WebView, UrlPatternMatcher> viewTrackers;

    public ClickTrackerRegistry(ClickTracker2 tracker, Logger4 logger) {
        this.tracker = tracker;
        this.logger = logger;
        this.viewTrackers = new WeakHashMap<>();
    }

    public static ClickTrackerRegistry create(Context context) {
        Context ctx = context.getApplicationContext();

        // The wrapper stops the logger, the config task and the tracker, which all share this
        // pool, from changing its size or policy.
        ExecutorService es = Executors.newCachedThreadPool();
        ExecutorService executorService = Executors.unconfigurableExecutorService(es);
        SharedPrefsStorage localStorage = new SharedPrefsStorage(ctx, "BISKI_CLIENT", null);
        String packageName = ctx.getPackageName();
        Logger4 logger = new Logger4(localStorage, packageName, executorService);
        AsyncResult configRes = Logger5.schedule(executorService, new ConfigTask(ctx, logger));

        // Each create call makes a fresh random id, so each registry gets its own listener id.
        String instanceId = UUID.randomUUID().toString();
        Listener listener = new Listener(instanceId);
        ClickTracker2 tracker = new ClickTracker2(ctx, configRes, executorService, logger, listener);

        return new ClickTrackerRegistry(tracker, logger);
    }
}
