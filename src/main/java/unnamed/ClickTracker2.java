/*
 * Builds a serialized config request carrying the app name once, at construction, and hands out
 * tasks that derive a token from the asynchronously loaded RemoteClient. refreshConfig prefetches
 * such a task under the lock. getTokenTask takes that prefetched task when it is at most fifteen
 * minutes old, and otherwise starts a fresh one on the executor. isTrackable separately checks
 * whether a URI's path and host match the click lists.
 */
package unnamed;

import com.google.android.gms.tasks.Task;
import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;

import java.util.concurrent.Executor;

public final class ClickTracker2 {

    public static final String[] CLICK_PATHS = {"/aclk", "/pcs/click"};
    public static final String[] CLICK_HOSTS = {"fuck", "fuck", "fuck", "fuck"};

    public final byte[] serializedRequest;
    public final Listener clientInfo;
    public final Executor executor;
    public final Task<RemoteClient> configTask;
    public final Context context;
    public final Logger4 logger;
    public final Object lock = new Object();

    public volatile Task<String> pendingTokenTask;

    /**
     * Elapsed-realtime milliseconds of the last prefetch started by refreshConfig; -1 until the
     * first one.
     */
    public long lastFetchTime = -1L;

    public volatile boolean enabled = true;

    public volatile RemoteClient cachedConfig;

    public ClickTracker2(
            Context context,
            Task<RemoteClient> configTask,
            Executor executor,
            Logger4 storage,
            Listener extensionsProvider) {
        this.context = context;
        this.configTask = configTask;
        this.executor = executor;
        this.logger = storage;
        this.clientInfo = extensionsProvider;

        ClientInfoProto.Builder clientInfo = (ClientInfoProto.Builder)ClientInfoProto.DEFAULT_INSTANCE.newBuilder();
        String appName = extensionsProvider.appName;
        // If the builder was already built, its instance is copied before a field is set; the
        // request builder below follows the same step.
        if(clientInfo.isBuilt) {
            clientInfo.copyOnWrite();
            clientInfo.isBuilt = false;
        }
        ClientInfoProto.setAppName((ClientInfoProto)clientInfo.instance, appName);
        ClientInfoProto info = (ClientInfoProto)clientInfo.build();

        ConfigRequestProto.Builder builder = (ConfigRequestProto.Builder)ConfigRequestProto.DEFAULT_INSTANCE.newBuilder();
        if(builder.isBuilt) {
            builder.copyOnWrite();
            builder.isBuilt = false;
        }
        ConfigRequestProto.setClientInfo((ConfigRequestProto)builder.instance, info);

        ConfigRequestProto request = (ConfigRequestProto)builder.build();
        this.serializedRequest = request.toByteArray();

        ResultHandler handler = new ResultHandler(this, storage);
        ((TaskCompletionSource)configTask).b(Executors2.EXECUTOR, handler);
    }

    /**
     * Returns true only when the path contains one of CLICK_PATHS and the host equals one of
     * CLICK_HOSTS exactly; a null host or path gives false. For example, path /pcs/click/x matches
     * the second path pattern.
     */
    public static boolean isTrackable(Uri uri) {
        String host = uri.getHost();
        String path = uri.getPath();

        if (host != null && path != null) {
            for (String pattern : CLICK_PATHS) {
                if (path.contains(pattern)) {
                    for (String matchHost : CLICK_HOSTS) {
                        if (matchHost.equals(host)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public final void refreshConfig() {
        synchronized (lock) {
            // A new prefetch starts when none is pending or the pending one is older than the
            // window, so calls within fifteen minutes keep the existing task.
            if (pendingTokenTask == null || !isConfigFresh()) {
                pendingTokenTask = configTask.continueWith(executor, new ContextTokenFetcher(this));
                lastFetchTime = SystemClock.elapsedRealtime();
            }
        }
    }

    public final boolean isConfigFresh() {
        // 15 * 60 * 1000 = 900000 ms, and the bound is inclusive.
        return SystemClock.elapsedRealtime() - lastFetchTime <= 15 * 60 * 1000L;
    }

    public final Task<String> getTokenTask() {
        // The unlocked check avoids the lock when nothing is pending. It is repeated inside the
        // lock because another thread may take the task in the meantime. Taking the task clears
        // the field, so each prefetched task is handed out once; a stale one is left in place and
        // a new task is built.
        if (pendingTokenTask != null) {
            synchronized (lock) {
                if (pendingTokenTask != null && isConfigFresh()) {
                    Task<String> temp = pendingTokenTask;
                    pendingTokenTask = null;
                    return temp;
                }
            }
        }
        return configTask.continueWith(executor, new ContextTokenFetcher(this));
    }
}
