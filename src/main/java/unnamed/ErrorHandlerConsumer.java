/*
 * Binds a BidderAdapter to one AdPlacement and timestamp, so that an error later delivered to
 * accept reaches handleError with that context.
 */
package unnamed;

/**
 * Forwards an error to the handler together with its request and timestamp.
 */
public final class ErrorHandlerConsumer implements Consumer {

    public final BidderAdapter handler;
    public final AdPlacement request;
    public final long timestamp;

    public ErrorHandlerConsumer(final BidderAdapter handler,
                                final AdPlacement request,
                                final long timestamp) {
        this.handler = handler;
        this.request = request;
        this.timestamp = timestamp;
    }

    @Override
    public final void accept(final Object throwable) {
        // The argument must be a Throwable, or the cast fails.
        handler.handleError(((Throwable) throwable), request, timestamp);
    }

}
