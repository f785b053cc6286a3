package unnamed;

import java.util.concurrent.CompletableFuture;

public class FutureCallbackAdapter implements ApiCallback {
    public final CompletableFuture future;

    public FutureCallbackAdapter(Requests.ResponseAdapter adapter, CompletableFuture completableFuture) {
        this.future = completableFuture;
    }

    @Override
    public void onFailure(RequestBuilder request, Throwable e) {
        this.future.completeExceptionally(e);
    }

    @Override
    public void onSuccess(RequestBuilder request, ApiResponse response) {
        this.future.complete(response);
    }
}
