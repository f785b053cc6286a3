package unnamed;

import android.os.Handler;

/**
 * A player message that is sent to the player and handled by a {@link MessageCallback}.
 */
public final class PlayerMessage {

    /** Defines a message handler. */
    public interface MessageCallback {

        /**
         * Handles the message sent to the target.
         *
         * @param messageType The message type.
         * @param message The message.
         * @throws PlaybackFailureException If an error occurred whilst handling the message.
         */
        void handleMessage(int messageType, Object message) throws PlaybackFailureException;
    }

    /** Defines a message target. */
    public interface MessageTarget {}

    public final MessageTarget target;
    public final MessageCallback callback;
    public final Timeline2 timeline;

    public int type;
    public Object payload;
    public int windowIndex;
    public long positionMs;
    public boolean positionRequired;
    public Handler handler;
    public boolean sent;
    public boolean delivered;
    public boolean processed;

    /**
     * Creates a new message.
     *
     * @param target A target for the message.
     * @param callback A callback to receive the message.
     * @param timeline The timeline of the message.
     * @param windowIndex The default window index in the {@code timeline} at which to deliver the
     *     message.
     * @param handler The handler in which to process the message.
     */
    public PlayerMessage(
            MessageTarget target,
            MessageCallback callback,
            Timeline2 timeline,
            int windowIndex,
            Handler handler) {
        this.target = target;
        this.callback = callback;
        this.timeline = timeline;
        this.handler = handler;
        this.windowIndex = windowIndex;
        // No position set yet.
        this.positionMs = -9223372036854775807L;
        // send() accepts an unset position only while positionRequired is true.
        this.positionRequired = true;
    }

    /** Sets the message type. The meaning of the payload is up to the type consumer. */
    public PlayerMessage setType(int type) {
        // Setters throw once the message is sent, so a queued message is never changed.
        Assertions.checkState(!sent);
        this.type = type;
        return this;
    }

    /** Sets the message payload. */
    public PlayerMessage setPayload(Object payload) {
        Assertions.checkState(!sent);
        this.payload = payload;
        return this;
    }

    /** Always returns {@code false}. */
    public synchronized boolean isCanceled() {
        return false;
    }

    /** Marks the message as processed, recording whether it was delivered. */
    public synchronized void complete(boolean result) {
        // The OR makes delivered sticky: a later complete(false) never clears an earlier true.
        delivered = result | delivered;
        processed = true;
        // Wakes threads blocked in waitUntilComplete.
        notifyAll();
    }

    /**
     * Blocks until the message has been processed.
     *
     * <p>This method must not be called before the message was sent, nor on the thread of the
     * message handler, because the message won't be processed until the current thread finishes
     * executing.
     *
     * @return Whether the message has been delivered successfully.
     * @throws InterruptedException If the current thread is interrupted while waiting for the message
     *     to be processed.
     */
    public synchronized boolean waitUntilComplete() throws InterruptedException {
        Assertions.checkState(sent);
        // Waiting on the handler's own thread would deadlock, since processing needs that thread.
        Assertions.checkState(handler.getLooper().getThread() != Thread.currentThread());
        // The loop re-checks after every wakeup, so a spurious wakeup cannot return early.
        while (!processed) {
            wait();
        }
        return delivered;
    }

    /**
     * Sends the message to the player. If the player is released or its thread is no longer
     * alive, the message is completed as not delivered.
     *
     * @return This message.
     */
    public PlayerMessage send() {
        Assertions.checkState(!sent);
        if (positionMs == -9223372036854775807L) {
            Assertions.checkArgument(positionRequired);
        }
        // sent is set before the player check, so setters reject changes even when the message is
        // completed undelivered.
        sent = true;
        // target must be a PlayerImpl, or the cast throws ClassCastException.
        PlayerImpl player = (PlayerImpl) target;
        // Holding the player's lock keeps the released check and the enqueue together. When this
        // path completes the message, the lock order is player first, then this message.
        synchronized (player) {
            if (!player.released && player.playbackThread.isAlive()) {
                // The message object itself is the handler payload.
                player.handler.obtainMessage(15, this).sendToTarget();
            } else {
                complete(false);
            }
        }
        return this;
    }
}
