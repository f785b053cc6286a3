/*
 * Forwards measurement calls to an AnalyticsService. Stopping, removing, sending events and
 * setting user properties are handed to the backend's executor as tasks. Counts, bundles,
 * properties, event recording and the user-property limit are answered by direct backend calls on
 * the caller's thread. The four string getters hand a task to the executor, which reports into a
 * BlockingResultReceiver, then wait on it with a bound of 500 passed to getString.
 */
package unnamed;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public final class MeasurementBridge implements MeasurementStub {
    public final AnalyticsService backend;

    public MeasurementBridge(AnalyticsService backend) {
        this.backend = backend;
    }

    @Override
    public final void stopSession(String s) {
        // Only the session name travels with the task; the caller does not wait for the stop to
        // happen.
        backend.executor.execute(new StopSessionTask(backend, s));
    }

    @Override
    public final int getCount(String s) {
        return backend.getCount(s);
    }

    @Override
    public final List<Bundle> getBundles(String origin, String filter) {
        return backend.getBundles(origin, filter);
    }

    @Override
    public final void removeSession(String s) {
        backend.executor.execute(new RemoveSessionTask(backend, s));
    }

    @Override
    public final Map<String, Object> getProperties(String origin, String filter, boolean encrypted) {
        return backend.getProperties(origin, filter, encrypted);
    }

    @Override
    public final void sendEvent(String s, String s1, Bundle bundle) {
        backend.executor.execute(new SendEventTask(backend, s, s1, bundle));
    }

    @Override
    public final void recordEvent(String origin, String filter, Bundle bundle) {
        // Unlike sendEvent, this records directly on the calling thread instead of through the
        // executor.
        backend.recordEvent(origin, filter, bundle);
    }

    @Override
    public final void setUserProperties(Bundle bundle) {
        backend.executor.execute(new SetUserPropertiesTask(backend, bundle));
    }

    // Runs the lookup on the backend's executor and waits a bounded time for the answer.
    @Override
    public final String getAppInstanceId() {
        BlockingResultReceiver receiver = new BlockingResultReceiver();
        backend.executor.execute(new GetAppInstanceIdTask(backend, receiver));
        // The caller blocks here, so calling this from the executor's own thread could only finish
        // through the wait's bound.
        return receiver.getString(500L);
    }

    @Override
    public final String getGmpAppId() {
        // A fresh receiver per call means concurrent callers never read each other's results.
        BlockingResultReceiver receiver = new BlockingResultReceiver();
        backend.executor.execute(new GetGmpAppIdTask(backend, receiver));
        return receiver.getString(500L);
    }

    @Override
    public final String getCurrentScreenName() {
        BlockingResultReceiver receiver = new BlockingResultReceiver();
        backend.executor.execute(new GetCurrentScreenNameTask(backend, receiver));
        return receiver.getString(500L);
    }

    @Override
    public final String getCurrentScreenClass() {
        BlockingResultReceiver receiver = new BlockingResultReceiver();
        backend.executor.execute(new GetCurrentScreenClassTask(backend, receiver));
        return receiver.getString(500L);
    }

    @Override
    public final long getMaxUserProperties() {
        // Answered directly, like getCount, with no executor hop.
        return backend.getMaxUserProperties();
    }
}
