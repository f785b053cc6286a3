/*
 * Delivers incoming messaging intents to an app service, either by starting the service on an
 * executor or by handing the intent to one shared bound connection. handleIntent first turns a
 * base64 raw payload extra into bytes, then picks the path by platform level, target SDK and the
 * foreground flag. The bound path goes through dispatchIntent, which lazily creates the
 * process-wide connection under sLock and queues a request whose timeout fires after 9 seconds
 * unless cancelled.
 */
package unnamed;

import com.google.android.gms.tasks.Task;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.LoggingProperties;
import android.util.Base64;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class FirebaseMessageHandler implements IntentResultProvider {
    /**
     * Created on the first bound dispatch and then shared by every caller; read and assigned only
     * while holding sLock.
     */
    public static MessagingServiceConnection sDispatcher;
    public static final Object sLock = new Object();
    public final Context context;
    public final ExecutorService executor;

    public FirebaseMessageHandler(Context context, ExecutorService executorService) {
        this.context = context;
        this.executor = executorService;
    }

    public static Task<Integer> dispatchIntent(Context context, Intent intent) {
        LoggingProperties.DisableLogging();
        MessagingServiceConnection connection;
        synchronized (sLock) {
            if (sDispatcher == null) {
                sDispatcher = new MessagingServiceConnection(context, "com.google.firebase.MESSAGING_EVENT");
            }
            connection = sDispatcher;
        }
        Task task;
        synchronized (connection) {
            MessagingServiceConnection.BindRequest request = new MessagingServiceConnection.BindRequest(intent);
            ScheduledExecutorService scheduledExecutorService = connection.scheduler;
            // Schedules the timeout action 9000 ms ahead; the future is wrapped in the canceller
            // that is registered as a completion listener on the request's task just below.
            ScheduledFuture future = scheduledExecutorService.schedule(new ActionRunnable(request), 9000L, TimeUnit.MILLISECONDS);
            TaskResult pendingTask = request.completion.task;
            ScheduledTaskCanceller canceller = new ScheduledTaskCanceller(future);
            ListenerQueue listeners = pendingTask.listeners;
            TaskChecks.checkNotNull(scheduledExecutorService);
            listeners.enqueue(new CompletionListener<>(scheduledExecutorService, canceller));
            pendingTask.notifyIfComplete();
            // The request is queued and flushed while the connection's monitor is held, so
            // concurrent dispatches cannot interleave their enqueue and flush steps.
            connection.pendingRequests.add(request);
            connection.flushQueue();
            task = request.completion.task;
        }
        // The request's result is mapped through ResultProviderTask on a direct executor before
        // being handed back.
        return task.f(FirebaseExecutors.DIRECT_EXECUTOR, ResultProviderTask.INSTANCE);
    }

    /**
     * Constant result code -1, returned whatever the state.
     */
    public static final Integer dispatchIntent() throws Exception {
        return -1;
    }

    /**
     * Constant result code 403.
     */
    public static final Integer forbiddenResult() throws Exception {
        return 403;
    }

    @Override
    public Task<Integer> handleIntent(Intent intent) {
        // A payload sent as base64 under gcm.rawData64 is decoded with default flags and stored as
        // bytes under rawData; the string extra is then removed so the payload is not carried
        // twice.
        String stringExtra = intent.getStringExtra("gcm.rawData64");
        if (stringExtra != null) {
            intent.putExtra("rawData", Base64.decode(stringExtra, 0));
            intent.removeExtra("gcm.rawData64");
        }
        ExecutorService executorService = this.executor;
        Context context2 = this.context;
        // On O and later with targetSdk 26 or more, the intent is bound to the service unless the
        // FLAG_RECEIVER_FOREGROUND bit is set. In every other case the service is started on the executor.
        boolean targetsO = Logger5.isAtLeastO() && context2.getApplicationInfo().targetSdkVersion >= 26;
        boolean foreground = (intent.getFlags() & Intent.FLAG_RECEIVER_FOREGROUND) != 0;
        // On the start path the callable runs on the executor and its task result is passed to
        // ServiceStartContinuation on that same executor; otherwise the intent goes through the
        // shared bound connection.
        return (!targetsO || foreground) ? Logger5.callAsync(executorService, new StartServiceCallable(context2, intent)).g(executorService, new ServiceStartContinuation(context2, intent)) : dispatchIntent(context2, intent);
    }
}
