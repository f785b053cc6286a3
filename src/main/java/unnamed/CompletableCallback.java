package unnamed;

import java.util.concurrent.CompletableFuture;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Bridges an API callback to a CompletableFuture. The adapter argument is not stored.
 */
public class CompletableCallback implements Callback {
    public final CompletableFuture future;

    public CompletableCallback(FutureAdapters.BodyAdapter adapter, CompletableFuture completableFuture) {
        this.future = completableFuture;
    }

    @Override
    public void onFailure(Call call, Throwable throwable) {
        this.future.completeExceptionally(throwable);
    }

    @Override
    public void onResponse(Call call, Response apiResponse) {
        // A non-successful response fails the future with HttpException, so callers see
        // HTTP errors as exceptions rather than as a body.
        if (apiResponse.isSuccessful()) {
            this.future.complete(apiResponse.body());
        } else {
            this.future.completeExceptionally(new HttpException(apiResponse));
        }
    }
}
