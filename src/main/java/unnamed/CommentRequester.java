/*
 * Builds comment-service URIs and request parameters. buildUri starts from the parent's base URI,
 * appends the path, then adds eid and nid for an article and user_id for a request context when
 * those are given. DeleteRequest is a JSON request that also sends the context's token as an
 * authorization header. Result maps each report outcome to a toast message resource.
 */
package unnamed;

import android.net.Uri;

import com.opera.mini.pro.R;

public class CommentRequester extends ProductUrlBuilder {

    public final LoadCallback3 callback;

    public CommentRequester(LoadCallback3 client, ConfigItem receiver) {
        super(receiver);
        this.callback = client;
    }

    public final Uri.Builder buildUri(String path, StringRecord article, RequestContext requestContext) {
        Uri.Builder builder = buildUri();
        builder.appendEncodedPath(path);
        // A null article or requestContext only drops its parameters; the path is appended in
        // every case.
        if (article != null) {
            builder.appendQueryParameter("eid", article.type)
                    .appendQueryParameter("nid", article.name);
        }
        if (requestContext != null) {
            builder.appendQueryParameter("user_id", requestContext.user.id);
        }
        return builder;
    }

    public static class DeleteRequest extends JsonRequestParams {

        /**
         * May be null, in which case applyHeaders adds nothing beyond the parent's headers.
         */
        public final RequestContext auth;

        public DeleteRequest(RequestContext auth, String url) {
            super(url);
            this.auth = auth;
        }

        public DeleteRequest(RequestContext auth, String url, RequestTypes.Request.HttpMethod method, String contentType, String body) {
            super(url, method, contentType, body);
            this.auth = auth;
        }

        public DeleteRequest(RequestContext auth, String url, String requestType, String body) {
            super(url, requestType, body);
            this.auth = auth;
        }

        @Override
        public void applyHeaders(Request request) {
            // Parent headers are applied first, so the authorization header is set after them.
            super.applyHeaders(request);
            if (auth != null) {
                request.setHeader("authorization", auth.token);
            }
        }
    }

    /** Told the outcome of a report. */
    public interface Callback {
        void onResult(Result result);
    }

    public enum Result {
        SUCCESS(R.string.comment_report_sent_toast),
        /**
         * ERROR_UNAUTHORIZED and FAILED share the failed-toast message, so both outcomes show the
         * same text.
         */
        ERROR_UNAUTHORIZED(R.string.comment_report_failed_toast),
        ERROR_ALREADY_REPORTED(R.string.comment_report_already_toast),
        FAILED(R.string.comment_report_failed_toast);

        public final int messageResId;

        Result(int messageResId) {
            this.messageResId = messageResId;
        }
    }
}
