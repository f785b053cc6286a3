package unnamed;

/** Error handlers for subscriptions whose failures are only logged. */
public final class ErrorConsumers {
    public static final ThrowingConsumer<Throwable> LOG_ERROR = error -> Logger5.error("Subscription failed", error);

    private ErrorConsumers() {}
}
