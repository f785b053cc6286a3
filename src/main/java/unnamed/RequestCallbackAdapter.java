package unnamed;

public final class RequestCallbackAdapter
implements Callback
{
    public final Subscriber resultSink;

    public RequestCallbackAdapter(Subscriber resultSink) {
        this.resultSink = resultSink;
    }

    @Override
    public void a(final Call call, final Throwable t) {
        // Transport failures resume the subscriber with a failure result, not a thrown exception.
        resultSink.resume(CoroutineBuilders.createFailure(t));
    }

    @Override
    public void b(final Call call, final ApiResponse response) {

        // Non-successful HTTP responses become a ResponseException failure carrying the response.
        if (response.isSuccessful()) {
            resultSink.resume(response.body);
        } else {
            final Throwable exception = new ResponseException(response);
            resultSink.resume( CoroutineBuilders.createFailure(exception));
        }

    }
}
