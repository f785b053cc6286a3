/*
 * Queues HTTP requests on the main thread and runs each through a local proxy (TURBO), an
 * ObspDownload (OBSP), a direct connection, or an immediate error. submit and enqueue add jobs to
 * queue; drainQueue starts them in order, keeping at most eight running and limiting how many
 * share a host, with selectMode picking each job's mode. Pool threads report back through
 * mainHandler, and each callback then either releases the job, freeing a slot and draining again,
 * or puts it back at the front of queue to retry.
 */
package unnamed;

import android.content.Context;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.opera.android.http.ObspDownload;
import com.opera.android.settings.SettingsManager;

import java.io.IOException;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class NetworkClient implements RequestTypes {

    /**
     * Delay before ProxyTimeoutTask runs when the probe finds no usable proxy port; a positive
     * port event removes it first.
     */
    public static final long JOB_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(30);
    /**
     * Minimum gap, measured from lastUpdate, before a requeued job may start again.
     */
    public static final long RETRY_DELAY_MS = TimeUnit.SECONDS.toMillis(1);

    public final String userAgent = BrowserConstants.USER_AGENT;
    public final SupportProviderContract config;
    public final Executor executor = Executors.newCachedThreadPool(new PriorityThreadFactory("http-pool", 0));
    public Runnable proxyTimeoutTask;
    public JobFactory jobFactory = new DefaultJobFactory();
    /**
     * All queue work runs on this main-looper handler: what 1 is the delayed drain armed by
     * drainQueue, and what 2 carries an AbstractRequest from a pool thread so its deliver runs on
     * the main thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    delayScheduled = false;
                    drainQueue();
                    break;
                case 2:
                    ((AbstractRequest)msg.obj).deliver();
                    break;
            }
        }
    };

    /**
     * Jobs waiting to start, front first; high-priority entries, retries included, are inserted at
     * index 0.
     */
    public final ArrayList<JobEntry> queue = new ArrayList<>();
    /**
     * Holds jobs enqueued while drainQueue is walking queue, so the list being iterated is never
     * changed under it; high-priority ones sit at the front, counted by pendingInsertIndex.
     */
    public final ArrayList<JobEntry> pendingQueue = new ArrayList<>();
    public final ArrayList<JobEntry> activeJobs = new ArrayList<>();
    /**
     * Scratch set, cleared at the start of each drain pass, of hosts whose remaining jobs are
     * skipped for that pass.
     */
    public final HashSet<String> blockedHosts = new HashSet<>();
    /**
     * Installed as the request's listener while the job is waiting: when the request reports back,
     * its first queue entry holding that exact request is dropped. startJob replaces it with the
     * running callback.
     */
    public final ResultCallback<Request> resultObserver = new ResultCallback<Request>() {
        @Override
        public void onResult(Request item) {
            MainThread.validateMainThread();
            Iterator<JobEntry> iter = queue.iterator();
            //noinspection WhileLoopReplaceableByForEach
            while (iter.hasNext()) {
                if (iter.next().request == item) {
                    iter.remove();
                    break;
                }
            }
        }
    };
    /**
     * Set after a retryable proxy failure; from then on https requests of every job stop taking
     * the TURBO path.
     */
    public boolean turboFailed = false;
    /**
     * When true, selectMode never picks TURBO; set by the start-up backoff or by a proxy port
     * event without a port.
     */
    public boolean skipProbing = false;
    public int turboFailCount = 0;
    /**
     * Until setProxyPort sets this, selectMode returns null for a mode with ordinal 1, leaving
     * such jobs queued.
     */
    public boolean proxyReady = false;
    /**
     * Until the task scheduled in the constructor sets this, selectMode returns null for a mode
     * with ordinal 2.
     */
    public boolean obspAvailable = false;
    public Proxy proxy;
    /**
     * Re-entrancy guard: true while drainQueue walks queue, so nested drainQueue calls from
     * startJob or releaseJob return at once and nested enqueue calls go to pendingQueue.
     */
    public boolean processing;
    public int pendingInsertIndex;
    /**
     * True while a what 1 timer is pending, so a drain pass neither tracks nor arms a second one.
     */
    public boolean delayScheduled;
    /**
     * Queue indexes, ascending, of jobs deferred in the first drain loop because their host
     * already has two to five running jobs.
     */
    public final int[] slotIndexes = new int[8];
    public final ListenerList<RequestTypes.Callback> listeners = new ListenerList<>();

    public static class DefaultJobFactory implements JobFactory {
    }

    public boolean isObmlAvailable() {
        return obspAvailable;
    }

    /**
     * Must run on the main thread. Applies a start-up backoff on proxy probing kept in shared
     * preferences, then schedules the OBSP enable task and, unless the backoff skipped it, the
     * proxy probe.
     */
    public NetworkClient(SupportProviderContract config) {
        MainThread.validateMainThread();
        int versionCode = SystemUtils.getVersionCode(AppContext.context);
        SharedPreferences sharedPreferences = AppContext.context.getSharedPreferences(DiscoverSettingsKey.HTTP.prefName, Context.MODE_PRIVATE);
        if (sharedPreferences.getInt("version", 0) != versionCode) {
            // A new app version drops the stored failure count, so the backoff starts over.
            sharedPreferences.edit().putInt("version", versionCode).remove("fails").apply();
        } else {
            int failCount = sharedPreferences.getInt("fails", 0);
            int skipCount = sharedPreferences.getInt("skips", 0);
            // After four failures, probing is skipped for 2^(failCount - 4) starts
            boolean shouldSkip = skipCount < (failCount >= 4 ? (int)Math.pow(2.0d, (double)(failCount - 4)) : 0);
            // Example: fails = 5 gives a limit of 2, so the next two starts skip probing and raise
            // skips to 1 and 2; the third sees 2, clears skips and probes again. Fewer than four
            // fails gives a limit of 0 and never skips.
            if (shouldSkip) {
                StringUtils.putSumInt(skipCount, 1, sharedPreferences.edit(), "skips");
                this.skipProbing = true;
                mainHandler.post(new SkipProbingTask(this));
            } else {
                StringUtils.removePreference(sharedPreferences, "skips");
            }
        }

        // Jobs whose mode needs obspAvailable stay queued until this runs; the drain afterwards
        // starts them.
        FeatureFlags2.schedule(new Runnable() {
            @Override
            public void run() {
                obspAvailable = true;
                drainQueue();
            }
        }, 16);
        if (!skipProbing) {
            FeatureFlags2.schedule(new Runnable() {
                @Override
                public void run() {
                    EventBus.register(new ProxyPortListener());
                    TurboProxy proxy = BuildInfo.getProxy();
                    int port = proxy == null ? -1 : proxy.getPort();
                    if (port > 0) {
                        setProxyPort(port);
                        return;
                    }
                    // No port yet: ProxyTimeoutTask runs after JOB_TIMEOUT_MS unless
                    // ProxyPortListener removes it on a positive port.
                    proxyTimeoutTask = new ProxyTimeoutTask(NetworkClient.this);
                    mainHandler.postDelayed(proxyTimeoutTask, JOB_TIMEOUT_MS);
                }
            }, 18);
        }
        this.config = config;
    }

    /**
     * highPriority jobs go in front of all waiting ones, so the newest is first. During a drain
     * pass jobs go to pendingQueue instead: enqueue(true, A), enqueue(false, B), enqueue(true, C)
     * give [C, A, B] with pendingInsertIndex 2, merged as C, A before the old queue and B after
     * it.
     */
    public final void enqueue(boolean highPriority, JobEntry job) {
        job.request.listener = resultObserver;
        if (processing) {
            if (highPriority) {
                pendingQueue.add(0, job);
                ++pendingInsertIndex;
                return;
            } else {
                pendingQueue.add(job);
                return;
            }
        }
        if (highPriority) {
            queue.add(0, job);
        } else {
            queue.add(job);
        }
        drainQueue();
    }

    /** A request got its server answer: queued jobs may start in its place. */
    public void notifyFinished() {
        drainQueue();
    }

    /**
     * Starts jobs in queue order while slots and host limits allow. The first loop starts jobs
     * whose host has fewer than two running and remembers those on busier hosts; the second starts
     * the remembered ones only if slots remain, so lightly used hosts go first.
     */
    public final void drainQueue() {
        if (processing) {
            return;
        }
        // At most eight jobs run at once
        int slotsAvailable = 8 - activeJobs.size();
        if (slotsAvailable <= 0) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        blockedHosts.clear();
        processing = true;
        long minPendingDelay = 0;
        int slotIndex = 0;
        for (int idx = 0; idx < queue.size(); idx++) {
            JobEntry job = queue.get(idx);
            // lastUpdate is stamped with the start time in startJob, so a requeued job waits
            // until RETRY_DELAY_MS after its last start. Example: started at 5000 and checked at
            // 5400 gives 600 ms left.
            if (job.lastUpdate > 0) {
                long remainingDelay = (job.lastUpdate + RETRY_DELAY_MS) - now;
                if (remainingDelay > 0) {
                    // Only the shortest wait is kept, and only when no timer is pending; the job
                    // stays queued either way.
                    if (!delayScheduled && (minPendingDelay == 0 || remainingDelay < minPendingDelay)) {
                        minPendingDelay = remainingDelay;
                        continue;
                    } else {
                        continue;
                    }
                }
            }
            if (!blockedHosts.contains(job.host)) {
                // A null mode means the needed path is not ready; the job stays queued until a
                // later drain.
                ConnectionMode mode = selectMode(job);
                if (mode != null) {
                    String host = job.host;
                    int activeOnHost = 0;
                    // Jobs started earlier in this pass count too, so an idle host starts at most
                    // two jobs here and defers its third.
                    for (int i = 0; i < activeJobs.size(); i++) {
                        if (activeJobs.get(i).host.equals(host)) {
                            activeOnHost++;
                        }
                    }
                    // Hosts with six running jobs are blocked; hosts with two or more are deferred
                    if (activeOnHost >= 6) {
                        blockedHosts.add(job.host);
                    } else {
                        if (activeOnHost >= 2) {
                            if (slotIndex < slotIndexes.length) {
                                slotIndexes[slotIndex] = idx;
                                ++slotIndex;
                            }
                            // slotsAvailable never exceeds eight, the array length, so this holds
                            // each time: once a job of a host is deferred, that host's later jobs
                            // are skipped for this pass.
                            if (slotIndexes.length >= slotsAvailable) {
                                blockedHosts.add(job.host);
                            }
                        } else {
                            queue.remove(idx);
                            idx--;
                            startJob(job, mode);
                            if (--slotsAvailable <= 0) {
                                break;
                            }
                        }
                    }
                }
            }
        }
        if (slotsAvailable > 0) {
            int removed = 0;
            for (int i = 0; i < slotIndex; i++) {
                // The first loop only removed entries past each recorded index, so the indexes
                // stay valid; each removal here shifts later ones down. Example: recorded 3 and 7,
                // after the job at 3 starts the other sits at 6.
                int realIdx = slotIndexes[i] - removed;
                JobEntry job = queue.get(realIdx);
                ConnectionMode mode = selectMode(job);
                if (mode != null) {
                    queue.remove(realIdx);
                    removed++;
                    startJob(job, mode);
                    if (--slotsAvailable <= 0) {
                        break;
                    }
                }
            }
            if (slotsAvailable > 0 && minPendingDelay > 0) {
                delayScheduled = true;
                mainHandler.sendEmptyMessageDelayed(1, minPendingDelay);
            }
        }
        // High-priority pending jobs go before the waiting ones in pendingQueue order, the rest
        // are appended, then one more pass handles them.
        processing = false;
        if (!pendingQueue.isEmpty()) {
            if (pendingInsertIndex > 0) {
                queue.addAll(0, pendingQueue.subList(0, pendingInsertIndex));
            }
            if (pendingInsertIndex < pendingQueue.size()) {
                queue.addAll(pendingQueue.subList(pendingInsertIndex, pendingQueue.size()));
            }
            pendingInsertIndex = 0;
            pendingQueue.clear();
            drainQueue();
        }
    }

    public void submit(Request request) {
        MainThread.validateMainThread();
        enqueue(false, new JobEntry(request));
    }

    /**
     * Frees the job's slot and drains again; called during a drain pass it only removes the job,
     * since drainQueue returns early.
     */
    private void releaseJob(JobEntry job) {
        activeJobs.remove(job);
        drainQueue();
    }

    /**
     * Uses the two global flags, the request's allowsReuse answers and the provider's checker.
     * TURBO when allowed and the checker passes; otherwise DIRECT when allowed; if DIRECT is not
     * allowed, TURBO when allowed even without the checker, else OBSP, else ERROR. Returns null
     * when the chosen path is not ready.
     */
    public final ConnectionMode selectMode(JobEntry job) {
        SupportProvider provider = (SupportProvider) config;
        boolean skipMode = this.skipProbing;
        boolean turboFailedMark = this.turboFailed;
        ConnectionMode turbo = ConnectionMode.TURBO;
        ConnectionMode obsp = ConnectionMode.OBSP;
        ConnectionMode direct = ConnectionMode.DIRECT;
        ConnectionMode error = ConnectionMode.ERROR;
        Intrinsics.checkNotNullParameter(job, "job");

        // After a turbo failure, https requests no longer go through turbo
        boolean shouldUseTurbo = !skipMode && (!turboFailedMark || !StringsKt.startsWith(job.request.url, "https://", false));
        boolean turboAllowed = job.request.allowsReuse(SettingsManager.CompressionMode.TURBO, turboFailedMark);
        shouldUseTurbo = shouldUseTurbo && turboAllowed;
        boolean useTurbo = shouldUseTurbo && provider.checker.isSatisfied();
        boolean useDirect = job.request.allowsReuse(SettingsManager.CompressionMode.NO_COMPRESSION, turboFailedMark);
        boolean useObsp = job.request.allowsReuse(SettingsManager.CompressionMode.OBML, turboFailedMark);

        ConnectionMode selected = (useTurbo || !useDirect) ? (shouldUseTurbo ? turbo : (useObsp ? obsp : error)) : direct;

        // Switch to the alternative mode if the selected one has failed more often for this job
        if (selected != obsp && selected != error) {
            // Example: DIRECT chosen with two DIRECT failures and one OBSP failure on this job,
            // OBSP allowed, switches to OBSP; without OBSP, TURBO and DIRECT swap with each other
            // when the other is allowed.
            ConnectionMode fallback = obsp;
            if (!useObsp) {
                fallback = (selected == turbo && useDirect) ? direct : ((selected == direct && shouldUseTurbo) ? turbo : null);
            }
            if (fallback != null) {
                int currentFails = job.getCount(selected);
                Integer fallbackFails = job.getCount(fallback);
                if (currentFails > fallbackFails) {
                    selected = fallback;
                }
            }
        }

        int modeIdx = selected.ordinal();
        if (modeIdx == 1) {
            if (!proxyReady) return null;
        } else if (modeIdx == 2 && !obspAvailable) return null;
        return selected;
    }

    /**
     * Points the proxy at the loopback address on this port, unresolved so no lookup runs. Only
     * the first call drains; later calls just replace the proxy used by new TURBO requests.
     */
    public void setProxyPort(int port) {
        InetSocketAddress address = InetSocketAddress.createUnresolved("127.0.0.1", port);
        proxy = new Proxy(Proxy.Type.HTTP, address);

        if (!proxyReady) {
            proxyReady = true;
            drainQueue();
        }
    }

    /**
     * Marks the job running and launches it. The queue listener is cleared because the running
     * callback takes over, and lastUpdate is stamped so a requeued job waits RETRY_DELAY_MS.
     */
    public final void startJob(JobEntry job, ConnectionMode mode) {
        job.request.listener = null;
        job.lastUpdate = SystemClock.uptimeMillis();
        activeJobs.add(job);

        Iterator<Callback> it = listeners.iterator();
        while (it.hasNext()) {
            Callback next = it.next();
            next.onRequestCategory(job.request.category);
        }

        switch (mode) {
            case TURBO: {
                TurboCallback turboCb = new TurboCallback(job);
                HttpRequest2 req = new ProxiedHttpRequest(job.request, proxy, userAgent, turboCb);
                // On failure start has already completed the request and released the job, so only
                // a prepared request goes to the pool.
                if (turboCb.start(req)) {
                    executor.execute(req);
                }
                return;
            }
            case OBSP: {
                ObspCallback obspCb = new ObspCallback(job);
                ObspDownload download = new ObspDownload(mainHandler, job.request, userAgent, obspCb);
                obspCb.downloadHandle = download;
                obspCb.job.request.listener = obspCb;
                download.startRequest(download.callback.url);
                return;
            }
            case DIRECT: {
                FailureCallback direct = new FailureCallback(job);
                HttpRequest2 request = new HttpRequest2(job.request, userAgent, direct);
                if (direct.start(request)) {
                    executor.execute(request);
                    return;
                }
                return;
            }
            case ERROR: {
                // Called from inside a drain pass, so this drainQueue returns at once; the freed
                // slot is used on the next pass.
                job.request.onComplete(false, "No available compression mode allowed");
                activeJobs.remove(job);
                drainQueue();
                return;
            }
            default: {
                return;
            }
        }
    }

    public class ProxyPortListener {
        @RuntimeMethodAnnotation
        public void onProxyPort(TurboProxy.ProxyPortEvent event) {
            // A positive port cancels the pending timeout and enables the proxy.
            if (event.port > 0) {
                if (proxyTimeoutTask != null) {
                    mainHandler.removeCallbacks(proxyTimeoutTask);
                    proxyTimeoutTask = null;
                }
                setProxyPort(event.port);
                return;
            }
            // No port: drop the proxy and, once, switch probing off, announce it and drain so
            // waiting jobs pick another mode; selectMode then never picks TURBO.
            proxy = null;
            if (!skipProbing) {
                skipProbing = true;
                EventBus.dispatchEvent(new ProxyUnavailableEvent());
                drainQueue();
            }
        }
    }

    public class ObspCallback extends ObspDownloadListener {
        public ObspCallback(JobEntry job) {
            super(job);
        }

        @Override
        public void onError(Request.ErrorType errorType) {
            // Counted before the base handling, which may requeue the job, so selectMode's
            // fallback already sees this failure.
            job.increment(ConnectionMode.OBSP);
            super.onError(errorType);
        }
    }

    public class TurboCallback extends AbstractRequest {
        public TurboCallback(JobEntry job) {
            super(job);
        }

        @Override
        public void deliver() {
            // Runs on the main thread through mainHandler what 2; a cancelled job was already
            // released in onResult.
            if (cancelled)
                return;
            if (failure != null) {
                // A retryable failure marks the proxy failed for all later https jobs; any other
                // failure counts against TURBO for this job only.
                if (retryable) {
                    turboFailed = true;
                } else {
                    job.increment(ConnectionMode.TURBO);
                }
            } else {
                turboFailCount = 0;
            }
            finish();
        }
    }

    public class FailureCallback extends AbstractRequest {
        public FailureCallback(JobEntry job) {
            super(job);
        }

        @Override
        public void deliver() {
            if (cancelled)
                return;
            // Any failure counts against DIRECT for this job, which selectMode's fallback
            // compares.
            if (failure != null) {
                job.increment(ConnectionMode.DIRECT);
            }
            finish();
        }
    }

    public class ObspDownloadListener implements RequestListener, ResultCallback<Request> {
        public final JobEntry job;
        public ObspDownload downloadHandle;
        public boolean cancelled;

        public ObspDownloadListener(JobEntry job) {
            this.job = job;
        }

        @Override
        public void onError(Request.ErrorType errorType) {
            job.request.listener = null;
            // An accepted retry puts the job back at the front of queue, where its lastUpdate
            // keeps it waiting RETRY_DELAY_MS.
            if (job.request.tryRetry(errorType)) {
                activeJobs.remove(job);
                enqueue(true, job);
                return;
            }
            switch (errorType.ordinal()) {
                case 0:
                    job.request.onComplete(true, "Timeout");
                    break;
                case 1:
                case 2:
                    job.request.onComplete(true, "Network problems");
                    break;
            }
            releaseJob(job);
        }

        /** The server answered: the request handles the response itself, so the job is done. */
        @Override
        public void onResponse(boolean success) {
            job.request.listener = null;
            releaseJob(job);
        }

        @Override
        public void onResult(Request item) {
            MainThread.validateMainThread();
            // cancelled makes this one-shot, so the download is aborted and the job released only
            // once.
            if (downloadHandle != null && !cancelled) {
                cancelled = true;
                downloadHandle.abort("Unspecified reason");
                job.request.listener = null;
                releaseJob(job);
            }
        }
    }

    /**
     * Base callback for TURBO and DIRECT: start prepares the connection on the main thread, the
     * pool thread reports through onRequestFinished or onRequestError, and deliver then finish run
     * on the main thread.
     */
    public abstract class AbstractRequest implements RequestCallback, ResultCallback<Request> {
        public final JobEntry job;
        public boolean cancelled;
        public Request.ErrorType failure;
        public boolean retryable;
        public RunnableTask request;

        public AbstractRequest(JobEntry job) {
            this.job = job;
        }

        public abstract void deliver();

        /** Runs on the pool: records the failure and hands the request back to the main thread. */
        @Override
        public void onRequestError(Request.ErrorType type, boolean retryable) {
            this.failure = type;
            this.retryable = retryable;
            onRequestFinished();
        }

        @Override
        public void onRequestFinished() {
            // Success and error both arrive here, so deliver always runs on the main thread with
            // failure set or null.
            mainHandler.sendMessage(mainHandler.obtainMessage(2, this));
        }

        /**
         * Requeues the job at the front when there was a failure and the request accepts a retry;
         * otherwise settles the request, and every settling path ends in releaseJob.
         */
        public void finish() {
            job.request.listener = null;
            if (failure == null || !job.request.tryRetry(failure)) {
                HttpRequest2 httpRequest2 = (HttpRequest2) request;
                if (httpRequest2.response == null) {
                    httpRequest2.request.onComplete(true, httpRequest2.errorMessage == null ? "Network problems" : httpRequest2.errorMessage);
                } else {
                    AppContext.getConnectivityMonitor().refresh();
                    CookieManager cookieMgr = httpRequest2.request.getCookieManager();
                    // Cookies from the response headers are stored under the request URL; an
                    // unparsable URL or an IOException just skips storing.
                    if (cookieMgr != null) {
                        try {
                            String url = httpRequest2.request.url;
                            URI uri = null;
                            try {
                                uri = new URI(url);
                            } catch (URISyntaxException e) {
                            }
                            if (uri != null) {
                                cookieMgr.put(uri, httpRequest2.response.getHeaders());
                            }
                        } catch (IOException e2) {
                        }
                    }
                    // A true answer from a status handler means the request is done; for 200, 202
                    // and 412 a false one falls through to onHeaders.
                    if (httpRequest2.response.getStatusCode() == HttpURLConnection.HTTP_OK) {
                        try {
                            if (httpRequest2.request.handleResponse(httpRequest2.response)) {
                                releaseJob(job);
                                return;
                            }
                        } catch (IOException e3) {
                            Request request = httpRequest2.request;
                            String message = e3.getMessage();
                            request.onComplete(true, message);
                            releaseJob(job);
                            return;
                        }
                    } else if (httpRequest2.response.getStatusCode() == HttpURLConnection.HTTP_ACCEPTED) {
                        if (httpRequest2.request.onResponseFailed(httpRequest2.response)) {
                            releaseJob(job);
                            return;
                        }
                    } else if (httpRequest2.response.getStatusCode() == 412 && httpRequest2.request.onResponseStarted(httpRequest2.response)) {
                        releaseJob(job);
                        return;
                    }
                    try {
                        if (httpRequest2.request.onHeaders(httpRequest2.response)) {
                            releaseJob(job);
                            return;
                        }
                    } catch (IOException e4) {
                        Request request2 = httpRequest2.request;
                        request2.onComplete(true, e4.getMessage());
                        releaseJob(job);
                        return;
                    }
                    // Example: 404 completes with the flag false, 503 with true.
                    boolean retryable = true;
                    if (httpRequest2.response.getStatusCode() >= 400 && httpRequest2.response.getStatusCode() < 500) {
                        retryable = false;
                    }
                    httpRequest2.request.onComplete(retryable, "Bad response");
                }
                releaseJob(job);
                return;
            }
            activeJobs.remove(job);
            enqueue(true, job);
        }

        /**
         * Binds this callback as the request's listener and configures the connection; if the URL
         * cannot be opened it completes the request, releases the job and returns false so the
         * caller must not execute it.
         */
        public boolean start(RunnableTask request) {
            boolean result;
            this.request = request;
            job.request.listener = this;
            HttpRequest2 httpRequest2 = (HttpRequest2) request;
            try {
                httpRequest2.urlRequest = httpRequest2.openConnection(new URL(httpRequest2.request.url));
                // Ordinals 1 to 4 set POST, PUT, DELETE or HEAD; any other leaves the connection's
                // default method.
                switch (httpRequest2.request.method.ordinal()) {
                    case 1:
                        httpRequest2.urlRequest.setRequestMethod2("POST");
                        break;
                    case 2:
                        httpRequest2.urlRequest.setRequestMethod2("PUT");
                        break;
                    case 3:
                        httpRequest2.urlRequest.setRequestMethod2("DELETE");
                        break;
                    case 4:
                        httpRequest2.urlRequest.setRequestMethod2("HEAD");
                        break;
                }
                result = true;
            } catch (MalformedURLException e) {
                httpRequest2.request.onComplete(false, e.getMessage());
                result = false;
            } catch (ProtocolException e2) {
                httpRequest2.request.onComplete(false, e2.getMessage());
                result = false;
            } catch (IOException e3) {
                httpRequest2.request.onComplete(true, e3.getMessage());
                result = false;
            }
            if (!result) {
                job.request.listener = null;
                releaseJob(job);
                return false;
            }
            httpRequest2.urlRequest.connection.setDoInput(true);
            httpRequest2.urlRequest.setFollowRedirects(httpRequest2.request.isRecoverable());
            Request2 urlRequest = httpRequest2.urlRequest;
            // Milliseconds, at least 1: timeoutSeconds 15 gives 15000, 0 or less gives 1.
            int max = Math.max(1, httpRequest2.request.timeoutSeconds * 1000);
            urlRequest.connection.setConnectTimeout(max);
            Request2 urlRequest2 = httpRequest2.urlRequest;
            urlRequest2.connection.setReadTimeout(Math.max(1, httpRequest2.request.timeoutSeconds * 1000));
            httpRequest2.urlRequest.connection.setUseCaches(false);
            httpRequest2.body = null;
            httpRequest2.prepareBody();
            httpRequest2.request.onFinished(httpRequest2);
            return true;
        }

        @Override
        public void onResult(Request item) {
            MainThread.validateMainThread();
            // Cancels once: marks the HttpRequest2 cancelled and releases the job now, so the
            // later deliver returns early.
            if (!cancelled && request != null) {
                cancelled = true;
                ((HttpRequest2)request).cancelled = true;
                job.request.listener = null;
                releaseJob(job);
            }
        }
    }
}
