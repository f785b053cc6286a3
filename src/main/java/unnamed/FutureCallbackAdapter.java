/*
 * Bridges a Retrofit callback to a CompletableFuture. A response completes the future normally,
 * and a transport failure completes it exceptionally.
 */
package unnamed;

import java.util.concurrent.CompletableFuture;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FutureCallbackAdapter implements Callback {
    public final CompletableFuture future;

    public FutureCallbackAdapter(Requests.ResponseAdapter adapter, CompletableFuture completableFuture) {
        this.future = completableFuture;
    }

    @Override
    public void onFailure(Call request, Throwable e) {
        this.future.completeExceptionally(e);
    }

    @Override
    public void onResponse(Call request, Response response) {
        // Retrofit reports HTTP error codes through onResponse, so those also complete normally.
        this.future.complete(response);
    }
}
