package unnamed;

import com.opera.android.settings.SettingsManager;

import java.io.IOException;
import java.net.CookieManager;

public interface RequestTypes {

    /** Categorization of requests. */
    enum RequestCategory {
        IMAGE,
        RECOMMENDATIONS,
        SNOW,
        SUGGESTIONS,
        SYNC,
        OSP,
        ADS,
        NETWORK_TEST,
        NOTIFICATIONS,
        OTHER
    }

    /** Receives a request category. */
    interface Callback {

        void onRequestCategory(RequestCategory category);
    }

    /** Low level network requests. */
    abstract class Request {

        public enum HttpMethod {
            GET,
            POST,
            PUT,
            DELETE,
            HEAD
        }

        public ResultCallback<Request> listener;

        /**
         * Always 0 or greater. Negative policy values are clamped.
         */
        public final int timeoutSeconds;
        public final RequestCategory category;

        /**
         * Counts down in tryRetry and never goes below 0.
         */
        public int retriesLeft;
        public final String url;
        public final HttpMethod method;

        /**
         * @param url The url to perform the request on.
         */
        public Request(String url, RequestCategory category) {
            // A GET with the defaults of a 30 second timeout and 5 retries.
            this(url, HttpMethod.GET, null, category);
        }

        /**
         * @param url The url to perform the request on.
         * @param retryPolicy Retry option for this request, or null for the defaults.
         */
        public Request(
                String url,
                HttpMethod method,
                RetryPolicy retryPolicy,
                RequestCategory category) {
            this.url = url;
            this.method = method;
            if (retryPolicy != null) {
                // For example, a RetryPolicy of (-1, -5) gives a timeout of 0 and 0 retries.
                this.timeoutSeconds = Math.max(0, retryPolicy.timeout);
                this.retriesLeft = Math.max(0, retryPolicy.retries);
            } else {
                this.timeoutSeconds = 30;
                this.retriesLeft = 5;
            }
            this.category = category;
        }

        /** Notifies the listener, if any, that this request is released. */
        public void release() {
            // Reads the field once so the null check and the call see the same listener.
            ResultCallback<Request> listener = this.listener;
            if (listener != null) {
                listener.onResult(this);
            }
        }

        public abstract boolean handleResponse(HttpResponse response)
                throws IOException;

        public boolean onHeaders(HttpResponse response) throws IOException {
            return false;
        }

        public boolean onResponseStarted(HttpResponse response) {
            return false;
        }

        public boolean onResponseFailed(HttpResponse response) {
            return false;
        }

        public abstract void onComplete(boolean success, String reason);

        public void onFinished(unnamed.Request outcome) {
        }

        public CookieManager getCookieManager() {
            return null;
        }

        public boolean isRecoverable() {
            return true;
        }

        public enum ErrorType {
            TIMEOUT,
            CONNECT_FAILED,
            COMMUNICATION_ERROR,
        }

        /**
         * @param errorType The type of error that prevented a request from succeeding.
         * @return `true` if the request should be retried, `false` otherwise.
         */
        public boolean tryRetry(ErrorType errorType) {
            // With 5 retries left, this returns true five times and then false. The errorType does
            // not change the outcome.
            if (retriesLeft <= 0) {
                return false;
            }
            retriesLeft -= 1;
            return true;
        }

        public boolean allowsReuse(SettingsManager.CompressionMode compression, boolean isPartOfPipeline) {
            return true;
        }

        public static class RetryPolicy {
            public final int timeout;
            public final int retries;

            /**
             * The argument order is retries then timeout, which is the reverse of how the fields
             * are declared.
             */
            public RetryPolicy(int retries, int timeout) {
                this.retries = retries;
                this.timeout = timeout;
            }

            public static RetryPolicy withRetries(int retries) {
                // The timeout is 30, matching the default used when no policy is given.
                return new RetryPolicy(retries, 30);
            }
        }
    }
}
