/*
 * Holds an HTTP response entirely in memory, as a status code, a header map and body bytes, so the
 * body can be streamed, measured or written any number of times. The copying constructor reads the
 * whole body of a live response through getBodyBytes. It can also add a date header when the
 * response has none.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.SSLSession;

public class BufferedHttpResponse implements HttpResponse {
    public final int statusCode;
    public final Map<String, List<String>> headers;
    public final byte[] body;

    public BufferedHttpResponse(int statusCode, Map<String, List<String>> headers, byte[] body) {
        this.statusCode = statusCode;
        this.headers = headers;
        this.body = body;
    }

    public BufferedHttpResponse(HttpResponse rawResponse, boolean addDateHeader) {
        this.statusCode = rawResponse.getStatusCode();
        Map<String, List<String>> headers = rawResponse.getHeaders();
        // The check looks only for the lowercase key. Before adding the header, the map is copied
        // into a new HashMap, so the source response's map is left unchanged.
        if (addDateHeader && !headers.containsKey("date")) {
            headers = new HashMap<>(headers);
            Date now = new Date();
            headers.put("date", Collections.singletonList(DateParser.DATE_FORMAT.get().format(now)));
        }
        this.headers = headers;

        this.body = rawResponse.getBodyBytes();
    }

    @Override
    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public InputStream openBodyStream() throws IOException {
        // Each call returns a new stream, so every read starts at the first byte. A null body
        // gives null rather than an empty stream, a content length of 0, and false from
        // writeBodyTo.
        return body != null ? new ByteArrayInputStream(body) : null;
    }

    @Override
    public long getContentLength() {
        return body != null ? body.length : 0;
    }

    @Override
    public String getReasonPhrase() {
        return getHeader("content-type");
    }

    @Override
    public String getHeader(String name) {
        // The name is lowercased with Locale.US, so only lowercase keys in the map can be found.
        // When a header has several values, only the first is returned.
        List<String> values = headers.get(name.toLowerCase(Locale.US));
        return values != null ? values.get(0) : null;
    }

    @Override
    public SSLSession getSslSession() {
        return SslSessionHelper.getSslSession(this);
    }

    @Override
    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    @Override
    public boolean writeBodyTo(OutputStream out) throws IOException {
        if (body != null) {
            out.write(body);
            return true;
        }
        return false;
    }

    @Override
    public byte[] getBodyBytes() {
        return body;
    }
}
