package unnamed;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

/**
 * Streams one gzip-compressed multipart body over a URL connection. open picks a boundary if none
 * is set, configures the connection for output with the multipart and gzip headers, and wraps its
 * output stream in gzipStream; the body is written there, then close finishes the compressed
 * stream, stores the response code and disconnects. responseCode stays 500 until a response code
 * is read.
 */
public class MultipartUploader {
    public static final long TIMEOUT_MS = TimeUnit.SECONDS.toMillis(10);

    public String boundary = "";
    /**
     * Closing delimiter for an empty boundary; setBoundary rebuilds it from two dashes, the
     * boundary and CRLF.
     */
    public String endBoundary = "--\r\n";
    public Request2 connection = null;
    public GZIPOutputStream gzipStream = null;
    public int responseCode = HttpURLConnection.HTTP_INTERNAL_ERROR;

    public void open(URL url) throws IOException {
        // A random UUID boundary is made only when none is set, so a boundary given to setBoundary
        // before open is kept.
        if (boundary.isEmpty())
            setBoundary(UUID.randomUUID().toString());
        connection = new Request2(url.openConnection(), false);
        connection.setFollowRedirects(true);
        connection.connection.setConnectTimeout((int) TIMEOUT_MS);
        connection.connection.setDoInput(false);
        connection.connection.setDoOutput(true);
        connection.connection.setUseCaches(false);
        URLConnection urlConnection = connection.connection;
        if (urlConnection instanceof HttpURLConnection)
            ((HttpURLConnection) urlConnection).setChunkedStreamingMode(0);
        connection.connection.setRequestProperty("Content-Encoding", "gzip");
        connection.connection.setRequestProperty("Content-Type", StringUtils.newStringBuilder("multipart/form-data; boundary=").append(boundary).toString());
        // Opening the output stream connects, so all request properties above must be set before
        // this line.
        gzipStream = new GZIPOutputStream(new BufferedOutputStream(connection.getOutputStream()));
    }

    public void close() throws IOException {
        // A failure while finishing the gzip stream is ignored so the response code is still read
        // and the connection still released.
        if (gzipStream != null) try {
            gzipStream.close();
        } catch (IOException ignored) {
        }
        if (connection != null) try {
            // If reading the response code throws, finally still disconnects and the exception
            // propagates with responseCode unchanged.
            responseCode = connection.getResponseCode();
        } finally {
            connection.disconnect();
        }
    }

    public void setBoundary(String boundary) {
        this.boundary = boundary;
        // Keeps endBoundary in step with the boundary; call this before open to use a fixed
        // boundary.
        endBoundary = StringUtils.appendTwoStrings(StringUtils.newStringBuilder("--"), this.boundary, "\r\n");
    }
}
