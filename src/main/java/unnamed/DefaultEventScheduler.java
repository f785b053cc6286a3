/*
 * Schedules events on an executor. For each event the backend registry is searched for its
 * transport backend by name, the backend prepares the payload, and the result goes to the uploader
 * inside an UploadTask. The callback receives null on success, or the exception when the backend
 * is missing or any step throws.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

public class DefaultEventScheduler implements EventScheduler {

    public static final Logger LOGGER = Logger.getLogger(EventRuntime.class.getName());

    public final Executor executor;
    public final BackendRegistry backendRegistry;
    public final EventCallback clock;
    public final EventStore eventStore;
    public final EventUploader uploader;

    public DefaultEventScheduler(
            Executor executor, BackendRegistry backendRegistry,
            EventCallback clock, EventStore eventStore, EventUploader uploader) {
        this.executor = executor;
        this.backendRegistry = backendRegistry;
        this.clock = clock;
        this.eventStore = eventStore;
        this.uploader = uploader;
    }

    @Override
    public void schedule(
            Event backendEvent, EventPayload payloadEvent, SchedulerCallback callback) {
        // Returns at once, because lookup and upload run later on the executor, so the callback is
        // invoked from that thread.
        executor.execute(() -> scheduleEvent(this, backendEvent, callback, payloadEvent));
    }

    public static void scheduleEvent(DefaultEventScheduler scheduler,
            Event backendEvent, SchedulerCallback callback, EventPayload payloadEvent) {

        try {
            // The event is cast to EventImpl to read its backend name, and any other Event type
            // throws ClassCastException, which the catch reports to the callback.
            TransportBackend backend =
                    scheduler.backendRegistry.getBackend(((EventImpl) backendEvent).backendName);
            if (backend == null) {
                String message = String.format("Transport backend '%s' is not registered",
                        ((EventImpl) backendEvent).backendName);
                LOGGER.warning(message);
                callback.onComplete(new IllegalArgumentException(message));
                return;
            }

            EventPayload persistedEvent = backend.prepareEvent(payloadEvent);
            scheduler.uploader.upload(new UploadTask(scheduler, backendEvent, persistedEvent));

            // Success is reported once upload returns, and whether the upload itself has finished
            // by then depends on the uploader.
            callback.onComplete(null);

        } catch (Exception e) {
            // Any exception from lookup, preparation or upload is logged and handed to the
            // callback, so it does not escape on the executor thread.
            LOGGER.warning(Builders.startBuilder("Error scheduling event ").append(e.getMessage()).toString());
            callback.onComplete(e);
        }
    }
}
