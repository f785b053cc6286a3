package unnamed;

import java.io.IOException;

public interface ExchangeCodec {
    void cancel();

    Sink createRequestBody(HttpRequest httpRequest, long j);

    void finishRequest() throws IOException;

    void flushRequest() throws IOException;

    ResponseBody openResponseBody(HttpResponse2 httpResponse2) throws IOException;

    HttpResponse2.ResponseBuilder readResponseHeaders(boolean z) throws IOException;

    void writeRequestHeaders(HttpRequest httpRequest) throws IOException;
}
