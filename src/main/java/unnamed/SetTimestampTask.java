/*
 * Runnable that builds a dp1.b message from the payload, stores the timestamp in it and passes the
 * builder to the target's c method with event type 11.
 */
package unnamed;

public final class SetTimestampTask implements Runnable {
    public final int eventType;
    public final wj1 payload;
    public final iu0 target;
    public final long timestamp;

    public SetTimestampTask(iu0 logger, wj1 payload, long timestamp) {
        this.target = logger;
        // Every instance uses event type 11, whatever the caller passes.
        this.eventType = 11;
        this.payload = payload;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        dp1.b.a builder = dp1.b.m();
        builder.o(this.payload);
        // When c is set, k() runs once and c is cleared before the message in b_3 is written.
        if (builder.c) {
            builder.k();
            builder.c = false;
        }
        // store the timestamp and mark its field as present
        dp1.b message = builder.b_3;
        message.zzc |= 1;
        message.zzd = this.timestamp;
        this.target.c(this.eventType, builder);
    }
}
