package unnamed;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public final class RequestCallbackAdapter
implements Callback
{
    public final Subscriber resultSink;

    public RequestCallbackAdapter(Subscriber resultSink) {
        this.resultSink = resultSink;
    }

    @Override
    public void onFailure(final Call call, final Throwable t) {
        // Transport failures resume the subscriber with a failure result, not a thrown exception.
        resultSink.resume(CoroutineBuilders.createFailure(t));
    }

    @Override
    public void onResponse(final Call call, final Response response) {

        // Non-successful HTTP responses become an HttpException failure carrying the response.
        if (response.isSuccessful()) {
            resultSink.resume(response.body());
        } else {
            final Throwable exception = new HttpException(response);
            resultSink.resume( CoroutineBuilders.createFailure(exception));
        }

    }
}
