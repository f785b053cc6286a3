package unnamed;

/**
 * Adapts a Callback to a Subscriber. Each outcome resumes the subscriber with either the response
 * or a wrapped failure.
 */
public final class ResultForwarder implements Callback {
    public final Subscriber emitter;

    public ResultForwarder(Subscriber subscriber) {
        this.emitter = subscriber;
    }

    @Override // unnamed.Callback
    public void onError(ApiCall call, Throwable t) {
        this.emitter.resume(CoroutineBuilders.createFailure(t));
    }

    @Override // unnamed.Callback
    public void onSuccess(ApiCall call, ApiResponse response) {
        this.emitter.resume(response);
    }
}
