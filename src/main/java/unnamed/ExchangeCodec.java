/*
 * Declares the steps of one HTTP exchange: writing request headers, a request body sink for a
 * given length, flushing and finishing the request, reading response headers, opening the response
 * body, and cancelling.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public interface ExchangeCodec {
    void cancel();

    Sink createRequestBody(Request httpRequest, long j);

    void finishRequest() throws IOException;

    void flushRequest() throws IOException;

    ResponseBody openResponseBody(Response httpResponse2) throws IOException;

    Response.Builder readResponseHeaders(boolean z) throws IOException;

    void writeRequestHeaders(Request httpRequest) throws IOException;
}
