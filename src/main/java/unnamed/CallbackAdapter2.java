package unnamed;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

/**
 * Hands an HTTP result or failure to the subscriber after clearing the stored call on the holder.
 */
public final class CallbackAdapter2 implements Callback {
    public final Subscriber callback;
    public final CallHolder holder;

    /**
     * The request and call arguments are accepted but not kept.
     */
    public CallbackAdapter2(Subscriber callback, CallHolder holder, JsonRequestParams request, Call call) {
        this.callback = callback;
        this.holder = holder;
    }

    @Override
    public void onResponse(Call call, Response result) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(result, "response");
        // Clearing holder.call before delivery means the callback already sees no call pending.
        holder.call = null;
        callback.deliverResponse(result);
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(e, "e");
        holder.call = null;
        callback.deliverFailure(e);
    }
}
