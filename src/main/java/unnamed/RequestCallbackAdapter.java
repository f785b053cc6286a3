/*
 * Bridges a Retrofit callback to a Subscriber, calling resumeWith once per callback. A 2xx
 * response resumes with its body. A call error or any other status resumes with a failure built by
 * ResultKt.createFailure.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import kotlin.ResultKt;

public final class RequestCallbackAdapter
implements Callback
{
    public final Subscriber resultSink;

    public RequestCallbackAdapter(Subscriber resultSink) {
        this.resultSink = resultSink;
    }

    @Override
    public void onFailure(final Call call, final Throwable t) {
        // Network and conversion errors arrive here with no Response to inspect, so the Throwable
        // itself becomes the failure.
        resultSink.resumeWith(ResultKt.createFailure(t));
    }

    @Override
    public void onResponse(final Call call, final Response response) {

        // Non-successful HTTP responses become an HttpException failure carrying the response.
        if (response.isSuccessful()) {
            resultSink.resumeWith(response.body());
        } else {
            final Throwable exception = new HttpException(response);
            resultSink.resumeWith(ResultKt.createFailure(exception));
        }

    }
}
