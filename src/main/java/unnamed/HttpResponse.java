package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLSession;

/**
 * Response from HTTP server.
 */
public interface HttpResponse {
    /**
     * Status code returned by server.
     */
    int getStatusCode();

    /**
     * Status message returned by server.
     */
    String getReasonPhrase();

    /**
     * Length in bytes of response body.
     */
    long getContentLength();

    /**
     * Retrieve given header by its name.
     *
     * @param name header name
     * @return header value
     */
    String getHeader(String name);

    /**
     * Read full HTTP response body.
     *
     * @return byte array
     */
    byte[] getBodyBytes();

    /**
     * Write HTTP response body to outputStream.
     *
     * @param outputStream to write to
     * @throws IOException if some networking error occurs
     */
    boolean writeBodyTo(OutputStream outputStream) throws IOException;

    /**
     * Open stream to read HTTP response body.
     *
     * @return Stream
     * @throws IOException if some networking error occurs
     */
    InputStream openBodyStream() throws IOException;

    /**
     * Returns a map of the header fields for this response.
     * Each key in the map identifies the name of a header field and the value is a
     * list of header field values associated with that particular header.
     */
    Map<String, List<String>> getHeaders();

    /**
     * Returns the SSL session of the response.
     */
    SSLSession getSslSession();
}
