/*
 * Turns a finished request result into OkHttp Callback calls. onResult runs the cleanup, converts
 * a successful HttpResponse into an OkHttp Response and passes it to onResponse, while any
 * failure, including one raised during conversion, goes to onFailure. buildResponse rejects an
 * HTTPS call that has no TLS handshake; otherwise it copies the status and headers under a fixed
 * HTTP/1.1 protocol.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLSession;

public final class ResponseBridge implements ResultCallback {
    public final Callback callback;
    public final Call call;
    public final Function0<Unit> cleanup;

    public ResponseBridge(Callback callback, Call call, Function0<Unit> cleanup) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(cleanup, "cleanup");
        this.callback = callback;
        this.call = call;
        this.cleanup = cleanup;
    }

    @Override
    public void onResult(Object result) {
        // Cleanup runs before either callback, even when the result is a failure.
        this.cleanup.invoke();
        if (!(result instanceof kotlin.Result.Failure)) {
            try {
                // A conversion error, such as the missing-handshake exception, becomes a failure
                // result and is reported through onFailure.
                result = buildResponse((HttpResponse) result);
            } catch (Throwable e) {
                result = ResultKt.createFailure(e);
            }
        }
        if (!(result instanceof kotlin.Result.Failure)) {
            try {
                this.callback.onResponse(this.call, (Response) result);
            } catch (IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        }
        Throwable throwable = result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
        if (throwable != null) {
            // A throwable that is not an IOException is wrapped in one.
            this.callback.onFailure(this.call, throwable instanceof IOException ? (IOException) throwable : new IOException(throwable));
        }
    }

    public final Response buildResponse(HttpResponse result) throws IOException {
        Response response;
        SSLSession sslSession = result.getSslSession();
        Handshake handshake = sslSession != null ? Handshake.get(sslSession) : null;
        // A plain HTTP call may lack a handshake; an HTTPS call without one throws.
        if (handshake == null) {
            Request request = this.call.request();
            Intrinsics.checkNotNullExpressionValue(request, "call.request()");
            if (request.isHttps()) {
                throw new NoHandshakeException(null, 1);
            }
        }
        Response.Builder builder = new Response.Builder();
        // Each value of a repeated header becomes its own header line, in list order.
        for (Map.Entry<String, List<String>> header : result.getHeaders().entrySet()) {
            for (String value : header.getValue()) {
                builder.addHeader(header.getKey(), value);
            }
        }
        builder.body(new BodyWrapper(result));
        builder.handshake(handshake);
        builder.request(this.call.request());
        builder.code(result.getStatusCode());
        // The protocol is always HTTP/1.1 and the message is empty, whatever the underlying
        // response carried.
        builder.protocol(Protocol.HTTP_1_1);
        builder.message("");
        response = builder.build();
        Intrinsics.checkNotNullExpressionValue(response, "Response.Builder()\n     \u2026(\"\")\n            .build()");
        return response;
    }
}
