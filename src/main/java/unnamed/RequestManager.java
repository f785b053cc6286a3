/*
 * Sends HTTP requests through the app's network client and adapts their outcome to two callback
 * styles: raw completion and parsed JSON. enqueue either attaches a listener to an existing
 * pending request or asks the factory for a new one, records it and submits it. JSON bodies are
 * decoded off the main thread in a ParseTask, and its onPostExecute delivers the JSONObject or an
 * error to the caller's callback.
 */
package unnamed;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.CookieManager;
import java.nio.charset.Charset;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestManager {
    public final CookieManager cookieManager;
    public final WebRequestFactory requestFactory;
    /**
     * Every request created by enqueue is added here. The set is scanned so later calls can join a
     * pending persistent request with the same URL.
     */
    public final Set<RecommendationRequest> requests = StringUtils.newSet();

    /**
     * With a null callback, every notification is dropped and both accepts and shouldSkip return
     * false.
     */
    public static class JsonCallback extends RecommendationRequest.Listener {
        public final JsonResponseCallback callback;

        public JsonCallback(JsonResponseCallback jsonResponseCallback) {
            this.callback = jsonResponseCallback;
        }

        @Override
        public boolean accepts(HttpResponse response) {
            return this.callback != null && this.callback.accepts(response);
        }

        @Override
        public void onData(HttpResponse response) throws IOException {
            if (this.callback == null) {
                return;
            }
            // A missing body is reported as non-retryable, and a task the executor refuses is
            // reported as retryable. Otherwise the result arrives later through ParseTask.
            byte[] bodyBytes = response.getBodyBytes();
            if (bodyBytes == null) {
                this.callback.onError(false, "Empty data");
            } else if (!TaskRunner3.executeOnExecutorSafely(((ExecutorsProvider) AppContext.getExecutors()).legacyExecutor, new ParseTask(this.callback, response, bodyBytes), new Void[0])) {
                this.callback.onError(true, "Executor is full");
            }
        }

        @Override
        public void onFailure(boolean retryable, String message) {
            if (this.callback != null) {
                this.callback.onError(retryable, message);
            }
        }

        @Override
        public boolean shouldSkip(HttpResponse response) throws IOException {
            return this.callback != null && this.callback.shouldSkip(response);
        }
    }

    /**
     * Passes no response data to its callback: onData and onSuccess both end in onComplete, and
     * failures pass through with their retryable flag.
     */
    public static class RawCallback extends RecommendationRequest.Listener {
        public final ResponseCallback callback;

        public RawCallback(ResponseCallback responseCallback) {
            this.callback = responseCallback;
        }

        @Override
        public void onData(HttpResponse response) {
            if (this.callback != null) {
                this.callback.onComplete();
            }
        }

        @Override
        public void onFailure(boolean retryable, String message) {
            if (this.callback != null) {
                this.callback.onError(retryable, message);
            }
        }

        @Override
        public void onSuccess(HttpResponse response) {
            if (this.callback != null) {
                this.callback.onComplete();
            }
        }
    }

    public static class ParseTask extends AsyncTask<Void, Void, Object> {
        public final JsonResponseCallback callback;
        public final HttpResponse response;
        public final byte[] data;

        public ParseTask(JsonResponseCallback jsonResponseCallback, HttpResponse response, byte[] data) {
            this.callback = jsonResponseCallback;
            this.response = response;
            this.data = data;
        }

        @Override
        public Object doInBackground(Void... voids) {
            Object result;
            try {
                String text = "";
                try {
                    text = new String(this.data, Charset.forName("UTF-8"));
                } catch (IllegalArgumentException e) {
                }
                result = new JSONObject(text);
            } catch (JSONException | OutOfMemoryError e) {
                result = e;
            }
            return result;
        }

        @Override
        public void onPostExecute(Object result) {
            if (result instanceof Throwable) {
                this.callback.onError(false, ((Throwable) result).getMessage());
                return;
            }
            try {
                this.callback.onResult(this.response, (JSONObject) result);
            } catch (JSONException e) {
                this.callback.onError(false, e.getMessage());
            }
        }
    }

    public RequestManager(CookieManager cookieManager, WebRequestFactory webRequestFactory) {
        this.cookieManager = cookieManager;
        this.requestFactory = webRequestFactory;
    }

    public final void enqueue(HttpRequestSpec httpRequestSpec, RecommendationRequest.Listener listener) {
        // Requests are shared only when the spec's trustAll is set. The first stored request with
        // the same URL that is persistent and not yet completed gets the listener, and no new
        // request is sent. For example, two post calls for one URL while the first persistent
        // request is still open give one network submission with two listeners. Completed matches
        // are skipped and the scan continues.
        if (httpRequestSpec.trustAll) {
            for (RecommendationRequest pending : this.requests) {
                if (httpRequestSpec.url.equals(pending.url) && pending.persistent) {
                    boolean finalized = pending.completed;
                    if (!finalized) {
                        if (finalized) {
                            listener.onFailure(true, "The request has already been finalized");
                        } else {
                            pending.listeners.add(listener);
                        }
                        return;
                    }
                }
            }
        }
        // A new request that is already completed is still recorded and submitted, but this
        // listener is told of a retryable failure instead of being attached.
        RecommendationRequest createRequest = this.requestFactory.createRequest(httpRequestSpec, this.cookieManager);
        if (createRequest.completed) {
            listener.onFailure(true, "The request has already been finalized");
        } else {
            createRequest.listeners.add(listener);
        }
        this.requests.add(createRequest);
        ((NetworkClient) AppContext.getNetworkClient()).submit(createRequest);
    }

    public void load(RequestParams requestParams, ResponseCallback responseCallback) {
        enqueue(requestParams, new RawCallback(responseCallback));
    }

    public void post(JsonRequestParams jsonRequestParams, JsonResponseCallback jsonResponseCallback) {
        enqueue(jsonRequestParams, new JsonCallback(jsonResponseCallback));
    }
}
