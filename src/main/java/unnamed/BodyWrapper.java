/*
 * Adapts an HttpResponse to an OkHttp ResponseBody, taking the media type from its Content-Type
 * header and the length from the response.
 */
package unnamed;

import java.io.IOException;
import java.io.UncheckedIOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;
import okio.Okio;

/**
 * The body of a network response, read as an HTTP client response body.
 */
public final class BodyWrapper extends ResponseBody {
    public final HttpResponse response;
    public BufferedSource source;

    public BodyWrapper(HttpResponse response) {
        this.response = response;
    }

    @Override
    public MediaType contentType() {
        String type = response.getHeader("Content-Type");
        return type != null ? MediaType.parse(type) : null;
    }

    @Override
    public long contentLength() {
        return response.getContentLength();
    }

    @Override
    public BufferedSource source() {
        // The body stream is opened only on the first call, and later calls return the same
        // buffered source, so reads continue where they stopped. An open failure is rethrown
        // unchecked because source() declares no IOException.
        if (source == null) {
            try {
                source = Okio.buffer(Okio.source(response.openBodyStream()));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return source;
    }
}
