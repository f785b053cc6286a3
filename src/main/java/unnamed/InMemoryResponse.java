/*
 * Serves a fixed byte array as an HTTP response. The status is always 200, headers start as an
 * empty mutable map that callers may fill, and every body method reads the same array.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.SSLSession;

/**
 * An instance of {@link HttpResponse} that can be constructed directly with in memory data.
 */
public class InMemoryResponse implements HttpResponse {
    public final byte[] body;
    public final Map<String, List<String>> headers;

    public InMemoryResponse(byte[] body) {
        this.body = body;
        this.headers = new HashMap<>();
    }

    @Override
    public int getStatusCode() {
        return HttpURLConnection.HTTP_OK;
    }

    @Override
    public String getReasonPhrase() {
        return "application/json; charset=UTF-8";
    }

    @Override
    public String getHeader(String key) {
        // The key is lowercased with the US locale, so headers are found only if stored under
        // lowercase keys; only the first value of a list is returned.
        List<String> v = headers.get(key.toLowerCase(Locale.US));
        return v != null ? v.get(0) : null;
    }

    @Override
    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    @Override
    public long getContentLength() {
        // A null body gives length 0; openBodyStream then returns null and writeBodyTo returns
        // false without writing.
        return body != null ? body.length : 0;
    }

    @Override
    public InputStream openBodyStream() throws IOException {
        return body != null ? new ByteArrayInputStream(body) : null;
    }

    @Override
    public byte[] getBodyBytes() {
        return body;
    }

    @Override
    public boolean writeBodyTo(OutputStream os) throws IOException{
        if (body != null) {
            os.write(body);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public SSLSession getSslSession() {
        return SslSessionHelper.getSslSession(this);
    }
}
