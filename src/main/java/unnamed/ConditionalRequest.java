/*
 * Adapts a RecommendationRequest so its outcome reaches one ResultCallback. A failure arrives as a
 * Kotlin Result failure holding an IOException with the error text, and a usable response arrives
 * as the HttpResponse itself. Each override runs the superclass step first and then notifies the
 * listener.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.net.HttpURLConnection;

public final class ConditionalRequest extends RecommendationRequest {
    public final ResultCallback resultListener;

    public ConditionalRequest(JsonRequestParams jsonRequest, ResultCallback resultListener) {
        super(jsonRequest, null);
        Intrinsics.checkNotNullParameter(jsonRequest, "jsonRequest");
        Intrinsics.checkNotNullParameter(resultListener, "resultListener");
        this.resultListener = resultListener;
    }

    @Override
    public void onComplete(boolean z, String error) {
        Intrinsics.checkNotNullParameter(error, "error");
        super.onComplete(z, error);
        ResultCallback responseHandler = this.resultListener;
        // The listener gets the failure value made by ResultKt.createFailure rather than a thrown
        // exception, so it has to check what it receives.
        IOException exception = new IOException(error);
        responseHandler.onResult(ResultKt.createFailure(exception));
    }

    // A 304 or a response with a body is handed to the listener right away
    @Override
    public boolean onHeaders(HttpResponse httpResponse) {
        boolean handled;
        try {
            super.onHeaders(httpResponse);
            // For example, a 200 response with no body returns false without calling the listener,
            // and a null response also returns false.
            if ((httpResponse != null && httpResponse.getStatusCode() == HttpURLConnection.HTTP_NOT_MODIFIED) || (httpResponse != null ? httpResponse.getBodyBytes() : null) != null) {
                this.resultListener.onResult(httpResponse);
                handled = true;
            } else {
                handled = false;
            }
            return handled;
        } catch (Throwable error) {
            // Checked exceptions from the superclass escape unwrapped; rethrowUnchecked always
            // throws itself, so the outer throw only satisfies the compiler.
            throw rethrowUnchecked(error);
        }
    }

    @Override
    public boolean handleResponse(HttpResponse httpResponse) throws IOException {
        Intrinsics.checkNotNullParameter(httpResponse, "response");
        super.handleResponse(httpResponse);
        this.resultListener.onResult(httpResponse);
        return true;
    }

    // Rethrows any throwable without having to declare it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
