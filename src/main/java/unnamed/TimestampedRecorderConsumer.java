/*
 * Adapts a BidderAdapter success handler to a consumer: each accepted value is cast to BidResult
 * and reported along with the timestamp fixed at construction.
 */
package unnamed;

public final class TimestampedRecorderConsumer implements ThrowingConsumer {
    public final BidderAdapter recorder;
    public final long timestamp;

    public TimestampedRecorderConsumer(BidderAdapter recorder, long timestamp) {
        this.recorder = recorder;
        this.timestamp = timestamp;
    }

    @Override
    public final void accept(Object value) {
        recorder.handleSuccess((BidResult) value, timestamp);
    }
}
