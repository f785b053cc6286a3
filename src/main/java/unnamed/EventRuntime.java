/*
 * A process-wide event runtime reached through a static holder. It turns event data into transport
 * objects that carry an encoding set and a built Event. initialize must run before getInstance,
 * which otherwise throws.
 */
package unnamed;

import android.content.Context;

import java.util.Collections;
import java.util.Set;

public class EventRuntime implements EventFactory {
    /**
     * Written only inside the synchronized block in initialize. It is volatile so that the
     * unsynchronized first check in initialize and getInstance sees a fully published holder.
     */
    public static volatile RuntimeHolder instance;

    public final Clock wallClock;
    public final Clock monotonicClock;
    public final EventStore eventStore;
    public final EventUploader uploader;

    public EventRuntime(
            Clock clock, Clock clock2, EventStore eventStore, EventUploader uploader, TaskDependencies taskDependencies) {
        wallClock = clock;
        monotonicClock = clock2;
        this.eventStore = eventStore;
        this.uploader = uploader;
        // Every construction queues a StartupTask on the supplied executor, so startup work runs
        // asynchronously to the caller.
        taskDependencies.executor.execute(new StartupTask(taskDependencies));
    }

    public static EventRuntime getInstance() {
        RuntimeHolder holder = instance;
        if (holder == null) {
            throw new IllegalStateException("Not initialized!");
        } else {
            // The runtime comes from the holder's runtimeProvider. This cast assumes the holder
            // was created by initialize.
            return ((EventRuntimeImpl) holder).runtimeProvider.get();
        }
    }

    public static void initialize(Context context) {
        // Double-checked locking: the outer check skips the lock once initialized, and the inner
        // check stops two racing threads from both creating a holder.
        if (instance == null) {
            synchronized (EventRuntime.class) {
                if (instance == null) {
                    if (context == null) {
                        // throw null raises a NullPointerException, so a null context fails right
                        // here.
                        throw null;
                    } else if (context != null) {
                        instance = new EventRuntimeImpl(context, null);
                    } else {
                        throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
                    }
                }
            }
        }

    }

    public TransportFactory2 buildEvent(EventData data) {
        // The encodings are an unmodifiable view of the set returned by data.getEncodings.
        Set<Encoding> encodings = data instanceof EventData ? Collections.unmodifiableSet(data.getEncodings()) : Collections.singleton(new Encoding("proto"));
        Event.Builder builder = Event.builder();
        builder.setName(data.getName());
        EventImpl.Builder implBuilder = (EventImpl.Builder) builder;
        implBuilder.payload = data.getPayload();
        Event event = implBuilder.build();
        // The transport pairs the built event with its encodings and this runtime.
        return new TransportImpl(encodings, event, this);
    }
}
