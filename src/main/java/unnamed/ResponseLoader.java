/*
 * Loads an ad configuration and decides how failures are retried. fetch asks responseSource for a
 * response string, parses it with parseResponse and hands the result to the emitter, while store
 * keeps the last good config for reuse. retryOnError and retryWithDelay map failures either to a
 * delayed retry through fallbackScheduler or to a pass-through error. An empty response reuses the
 * stored config, and errorReported limits error reports to one between successful stores.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;

public class ResponseLoader {
    /**
     * 15 minutes, or 900000 ms, used by retryOnError after a JSONException.
     */
    public static final long RETRY_DELAY_MILLIS = TimeUnit.MINUTES.toMillis(15);
    public final ResponseCallback cache;
    public final ConfigRequestBuilder responseSource;
    public final BackoffPolicy scheduler;
    public final ErrorReporter errorHandler;
    public final fe9 fallbackScheduler;
    public final Clock parser;
    public ProviderFilter config;

    public ResponseLoader(ResponseCallback cache,
                          ConfigRequestBuilder responseSource,
                          BackoffPolicy scheduler,
                          ErrorReporter errorHandler,
                          fe9 fallbackScheduler,
                          Clock parser,
                          ProviderFilter config) {
        this.cache = cache;
        this.responseSource = responseSource;
        this.scheduler = scheduler;
        this.errorHandler = errorHandler;
        this.fallbackScheduler = fallbackScheduler;
        this.parser = parser;
        this.config = config;
    }

    public static class RetryAttempt {
        public final Throwable error;
        public final int attempt;

        public RetryAttempt(Throwable error, int attempt) {
            this.error = error;
            this.attempt = attempt;
        }
    }

    /**
     * Set after the first report in retryOnError and cleared by store, so repeated failures are
     * reported once until a config is stored again.
     */
    public boolean errorReported;
    public AdConfig2 cachedResponse;

    public interface ResponseCallback {}

    public static class EmptyResponseException extends Exception {}

    public xaa retrySignal(rd9 errors) throws Exception {
        // Retries use scheduler as the backoff policy.
        return this.retryWithDelay(errors, this.scheduler);
    }

    public void store(IndexedItem2 rs) throws Exception {
        this.cachedResponse = rs.item;
        this.errorReported = false;
    }

    public void fetch(he9 emitter) throws Exception {
        this.responseSource
                .fetchConfig((string) -> {
                    try {
                        // Nothing is emitted once emitter.d() is true; a parsed config is wrapped
                        // with index 0.
                        if(!emitter.d()) {
                            emitter.onSuccess(new IndexedItem2(this.parseResponse(string), 0));
                        }
                    } catch(JSONException | EmptyResponseException e) {
                        // Parse failures go to the emitter's c rather than escaping the callback.
                        emitter.c(e);
                    }
                });
    }

    public final AdConfig2 parseResponse(String response) throws EmptyResponseException, JSONException {
        // A null response counts as empty, the same as an empty string when nothing is stored.
        if(response == null) {
            throw new EmptyResponseException();
        }

        AdConfig2 result = null;
        // An empty response means "unchanged": fall back to the last stored config
        if(response.equals("")) {
            AdConfig2 cached = this.cachedResponse;
            if(cached == null) {
                throw new EmptyResponseException();
            }

            return cached;
        }

        if(this.parser == null) {
            throw null;
        }

        // Parsing receives the current wall-clock time in milliseconds and the ProviderFilter held
        // in config.
        result = AdConfigParser.parseConfig(response, System.currentTimeMillis(), this.config);
        return result;
    }

    public final rd9<? super Throwable> retryOnError(rd9<Throwable> errors) {
        return errors.v((throwable) -> {
            if(!this.errorReported) {
                this.errorHandler.report(throwable);
                this.errorReported = true;
            }

            // Only a JSONException gets the fixed 15-minute retry on fallbackScheduler; every
            // other error is passed to rd9.t.
            return throwable instanceof JSONException ? rd9.M(RETRY_DELAY_MILLIS, TimeUnit.MILLISECONDS, this.fallbackScheduler) : rd9.t(throwable);
        });
    }

    public final rd9<? super Throwable> retryWithDelay(rd9<Throwable> errors, BackoffPolicy backoffPolicy) {
        rd9<Integer> attempts = rd9.B(1, Integer.MAX_VALUE);

        ThrowingBiFunction toAttempt = (ThrowingBiFunction<Throwable, Integer, RetryAttempt>) (error, attempt) -> {
            return new RetryAttempt(error, attempt.intValue());
        };

        if(errors == null) {
            throw null;
        }
        // Pairs every error with its 1-based attempt number
        rf9.b(attempts, "other is null");
        rf9.b(errors, "source1 is null");
        rf9.b(attempts, "source2 is null");
        rf9.b(toAttempt, "f is null");
        RxFunctions.Array2Func zipper = new RxFunctions.Array2Func<>(toAttempt);
        int bufferSize = rd9.a;
        xaa[] sources = {errors, attempts};
        rf9.b(zipper, "zipper is null");
        rf9.c(bufferSize, "bufferSize");
        return new wi9<>(sources, null, zipper, bufferSize, false)
                .v(retryAttempt -> {
                    Throwable error = retryAttempt.error;
                    if(error instanceof EmptyResponseException) {
                        // An EmptyResponseException waits backoffPolicy's delay for its attempt
                        // number, so the third such error asks getDelayMillis(3); any other error
                        // goes to rd9.t.
                        return rd9.M(backoffPolicy.getDelayMillis(retryAttempt.attempt), TimeUnit.MILLISECONDS, this.fallbackScheduler);
                    }

                    return rd9.t(error);
                });
    }
}
