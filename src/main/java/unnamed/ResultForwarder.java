/*
 * Bridges a Retrofit callback to the subscriber's resumeWith. A failure resumes it with a Kotlin
 * failure result wrapping the throwable, and any response, error status codes included, resumes it
 * with the Response object itself.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import kotlin.ResultKt;

public final class ResultForwarder implements Callback {
    public final Subscriber emitter;

    public ResultForwarder(Subscriber subscriber) {
        this.emitter = subscriber;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        this.emitter.resumeWith(ResultKt.createFailure(t));
    }

    @Override
    public void onResponse(Call call, Response response) {
        this.emitter.resumeWith(response);
    }
}
