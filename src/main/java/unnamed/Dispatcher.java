/*
 * Queues asynchronous calls and runs them on an executor, limiting running async calls to
 * maxRequests in total and maxRequestsPerHost for each host. Calls wait in readyAsyncCalls until
 * promoteCalls moves the eligible ones into runningAsyncCalls and submits them. finished removes a
 * completed call and promotes again. Running synchronous calls are tracked only so they can be
 * cancelled and counted. The deques are guarded by this object's monitor, while executor
 * submission happens after the lock is released.
 */
package unnamed;

import java.io.InterruptedIOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class Dispatcher {
    /**
     * May stay null until getExecutorService first creates a default pool.
     */
    public ExecutorService executorService;

    /**
     * Calls waiting for a free slot, kept in arrival order.
     */
    public final Deque<RealCall.AsyncCall> readyAsyncCalls = new ArrayDeque();
    public final Deque<RealCall.AsyncCall> runningAsyncCalls = new ArrayDeque();
    public final Deque<RealCall> runningSyncCalls = new ArrayDeque();
    /**
     * Upper bound on running async calls across all hosts.
     */
    public int maxRequests = 64;
    /**
     * Upper bound on running async calls per host, counted by runningCallsForHost, which skips web
     * socket calls.
     */
    public int maxRequestsPerHost = 5;

    public Dispatcher(ExecutorService executorService) {
        this.executorService = executorService;
    }

    public Dispatcher() {
    }

    /**
     * Cancels each queued and running call but leaves it in its deque, where finished still has to
     * remove it.
     */
    public synchronized void cancelAll() {
        Iterator iterator = this.readyAsyncCalls.iterator();

        while(iterator.hasNext()) {
            RealCall.AsyncCall call = (RealCall.AsyncCall)iterator.next();
            call.realCall.cancel();
        }

        iterator = this.runningAsyncCalls.iterator();

        while(iterator.hasNext()) {
            RealCall.AsyncCall call = (RealCall.AsyncCall)iterator.next();
            call.realCall.cancel();
        }

        iterator = this.runningSyncCalls.iterator();

        while(iterator.hasNext()) {
            RealCall call = (RealCall)iterator.next();
            call.cancel();
        }

    }

    public synchronized ExecutorService getExecutorService() {
        if (this.executorService == null) {
            // The default pool keeps no core threads, has no practical thread limit and retires
            // idle threads after 60 seconds. Its SynchronousQueue hands each task straight to a
            // thread instead of buffering it.
            this.executorService = new ThreadPoolExecutor(0, 2147483647, 60L, TimeUnit.SECONDS, new SynchronousQueue(), HttpUtil.threadFactory("OkHttp Dispatcher", false));
        }

        return this.executorService;
    }

    public final <T> void finished(Deque<T> calls, T call) {
        synchronized(this) {
            // Removing a call that is not in the deque throws AssertionError.
            if (!calls.remove(call)) {
                throw new AssertionError("Call wasn't in-flight!");
            }
        }

        // Runs outside the lock because promoteCalls takes the lock itself and then submits work.
        promoteCalls();
    }

    /**
     * Moves ready calls into the running queue within the request limits and executes them.
     * Returns whether any call is running.
     */
    public final boolean promoteCalls() {
        // Collects the promoted calls so they can be submitted after the lock is released.
        ArrayList<RealCall.AsyncCall> executableCalls = new ArrayList<>();
        int i;
        boolean isRunning;
        synchronized(this) {
            Iterator<RealCall.AsyncCall> iterator = this.readyAsyncCalls.iterator();

            while(iterator.hasNext()) {
                RealCall.AsyncCall call = iterator.next();
                if (this.runningAsyncCalls.size() >= this.maxRequests) {
                    // Once the total cap is reached no later call can fit, so the scan stops.
                    break;
                }
                if (this.runningCallsForHost(call) >= this.maxRequestsPerHost) {
                    // Skips only this call, so later calls to other hosts can still be promoted.
                    // For example, with five calls to host A running, A's next call stays ready
                    // while a call to host B moves ahead.
                    continue;
                }
                iterator.remove();
                executableCalls.add(call);
                this.runningAsyncCalls.add(call);
            }

            int runningAsyncCount;
            int runningSyncCount;
            synchronized(this) {
                runningAsyncCount = this.runningAsyncCalls.size();
                runningSyncCount = this.runningSyncCalls.size();
            }
            i = 0;
            // Sync calls count as well, so this is true even when only synchronous calls are
            // running.
            isRunning = runningAsyncCount + runningSyncCount > 0;
        }

        int size = executableCalls.size();
        for (; i < size; i++) {
            RealCall.AsyncCall call = executableCalls.get(i);
            ExecutorService service = this.getExecutorService();
            try {
                try {
                    service.execute(call);
                    // On successful submission the call is skipped here, and its own completion is
                    // responsible for calling finished.
                    continue;
                } catch (RejectedExecutionException e) {
                    // A rejected call gets an InterruptedIOException carrying the rejection as its
                    // cause, then falls through to finished.
                    InterruptedIOException ioException = new InterruptedIOException("executor rejected");
                    ioException.initCause(e);
                    call.responseCallback.onFailure(call.realCall, ioException);
                }
            } catch (Throwable e) {
                // If the callback throws, the call is still removed from the running deque before
                // rethrowing, so its slot is released.
                Dispatcher dispatcher = call.realCall.client.dispatcher;
                dispatcher.finished(dispatcher.runningAsyncCalls, call);
                throw e;
            }
            // Reaches the dispatcher through the call's client rather than this.
            Dispatcher dispatcher = call.realCall.client.dispatcher;
            dispatcher.finished(dispatcher.runningAsyncCalls, call);
        }

        return isRunning;
    }

    /**
     * Counts running async calls, excluding web socket calls, whose original request host equals
     * the given call's host. In promoteCalls the given call is not yet in the running deque, so it
     * does not count itself.
     */
    public final int runningCallsForHost(RealCall.AsyncCall call) {
        int result = 0;
        Iterator iterator = this.runningAsyncCalls.iterator();

        while(iterator.hasNext()) {
            RealCall.AsyncCall other = (RealCall.AsyncCall)iterator.next();
            RealCall realCall = other.realCall;
            if (!realCall.forWebSocket && realCall.originalRequest.url.host.equals(call.realCall.originalRequest.url.host)) {
                ++result;
            }
        }

        return result;
    }
}
