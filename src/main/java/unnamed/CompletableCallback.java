package unnamed;

import java.util.concurrent.CompletableFuture;

/**
 * Bridges an API callback to a CompletableFuture. The adapter argument is not stored.
 */
public class CompletableCallback implements Callback {
    public final CompletableFuture future;

    public CompletableCallback(FutureAdapters.BodyAdapter adapter, CompletableFuture completableFuture) {
        this.future = completableFuture;
    }

    @Override
    public void onFailure(ApiCall call, Throwable throwable) {
        this.future.completeExceptionally(throwable);
    }

    @Override
    public void onResponse(ApiCall call, ApiResponse apiResponse) {
        // A non-successful response fails the future with HttpFailureException, so callers see
        // HTTP errors as exceptions rather than as a body.
        if (apiResponse.isSuccessful()) {
            this.future.complete(apiResponse.body);
        } else {
            this.future.completeExceptionally(new HttpFailureException(apiResponse));
        }
    }
}
