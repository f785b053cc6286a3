/*
 * Bridges an OkHttp asynchronous call to a suspended coroutine. When the call completes, the
 * shared holder's activeCall is cleared, and the continuation resumes with either the Response or
 * the IOException as a failure.
 */
package unnamed;

import kotlin.ResultKt;
import kotlinx.coroutines.CancellableContinuation;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

public final class CallbackAdapter2 implements Callback {
    public final CancellableContinuation<Response> callback;
    public final OperaNetworkInterceptor holder;

    public CallbackAdapter2(CancellableContinuation<Response> callback, OperaNetworkInterceptor holder, JsonRequestParams request, Call call) {
        this.callback = callback;
        this.holder = holder;
    }

    @Override
    public void onResponse(Call call, Response result) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(result, "response");
        // Clearing holder.activeCall before delivery means the callback already sees no call pending.
        holder.activeCall = null;
        // The bare Response is the success form of a Kotlin Result, so the suspended caller
        // receives it as its return value.
        callback.resumeWith(result);
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(e, "e");
        holder.activeCall = null;
        // createFailure wraps the exception so that resumeWith makes the suspended caller throw it
        // instead of returning a value.
        callback.resumeWith(ResultKt.createFailure(e));
    }
}
