/*
 * Captures the status code, the header map and a body supplied by the caller from an
 * HttpURLConnection.
 */
package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

public class HttpResponseData {
    public byte[] body;
    public int statusCode;
    public Map<String, List<String>> headers;

    public HttpResponseData(HttpURLConnection connection, byte[] data) {
        try {
            statusCode = connection.getResponseCode();
            connection.getURL().toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        headers = connection.getHeaderFields();
        body = data;
    }
}
