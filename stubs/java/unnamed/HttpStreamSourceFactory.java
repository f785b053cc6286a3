/*
 * Requests go through a plain HttpURLConnection with its default timeouts, unlike the library's
 * factory, which sets 8-second connect and read timeouts by default.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the media player library's HTTP data source factory: sources that read a URL over
 * HttpURLConnection (range requests for positions), with the given user agent.
 */
public final class HttpStreamSourceFactory implements DataSource6.Factory {
    public final String userAgent;
    public final TransferListener2 listener;
    public final RequestProperties defaultRequestProperties = new RequestProperties();

    public HttpStreamSourceFactory(String userAgent, TransferListener2 listener) {
        this.userAgent = userAgent;
        this.listener = listener;
    }

    @Override
    public DataSource6 createDataSource() {
        HttpSource source = new HttpSource(userAgent);
        source.requestProperties = defaultRequestProperties.getSnapshot();
        if (listener != null) {
            source.addTransferListener(listener);
        }
        return source;
    }

    /** Headers sent with every request; the snapshot is rebuilt after a change. */
    public static final class RequestProperties {
        public final Map<String, String> properties = new HashMap<>();
        public Map<String, String> snapshot;

        public synchronized Map<String, String> getSnapshot() {
            if (snapshot == null) {
                snapshot = Collections.unmodifiableMap(new HashMap<>(properties));
            }
            return snapshot;
        }
    }

    public static final class HttpSource implements DataSource6 {
        public final String userAgent;
        public Map<String, String> requestProperties = Collections.emptyMap();
        public TransferListener2 listener;
        public HttpURLConnection connection;
        public InputStream stream;
        public DataSpec dataSpec;

        public HttpSource(String userAgent) {
            this.userAgent = userAgent;
        }

        @Override
        public void addTransferListener(TransferListener2 transferListener) {
            this.listener = transferListener;
        }

        @Override
        public long open(DataSpec spec) throws IOException {
            dataSpec = spec;
            connection = (HttpURLConnection) new URL(spec.uri.toString()).openConnection();
            connection.setRequestProperty("User-Agent", userAgent);
            for (Map.Entry<String, String> header : requestProperties.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (spec.httpRequestHeaders != null) {
                for (Map.Entry<String, String> header : spec.httpRequestHeaders.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (spec.position != 0 || spec.length != -1) {
                String range = "bytes=" + spec.position + "-" + (spec.length != -1 ? spec.position + spec.length - 1 : "");
                connection.setRequestProperty("Range", range);
            }
            if (listener != null) {
                // The start is reported before the response code is checked, so a rejected request
                // still gets onFinished from close(); the library reports the start only after a
                // good response.
                listener.onStarted(this, spec, true);
            }
            int code = connection.getResponseCode();
            if (code < 200 || code > 299) {
                close();
                // This throws a plain IOException, where the library throws its
                // InvalidResponseCodeException.
                throw new IOException("Response code: " + code);
            }
            // A 200 answer to a range request is read from byte 0; the library skips ahead to the
            // requested position.
            stream = connection.getInputStream();
            long contentLength = connection.getContentLengthLong();
            return spec.length != -1 ? spec.length : contentLength;
        }

        @Override
        public int read(byte[] buffer, int offset, int readLength) throws IOException {
            if (readLength == 0) {
                return 0;
            }
            int read = stream.read(buffer, offset, readLength);
            if (read > 0 && listener != null) {
                listener.onProgress(this, dataSpec, true, read);
            }
            return read;
        }

        @Override
        public Uri getUri() {
            return connection == null ? null : Uri.parse(connection.getURL().toString());
        }

        @Override
        public Map<String, List<String>> getResponseHeaders() {
            return connection == null ? Collections.emptyMap() : connection.getHeaderFields();
        }

        @Override
        public void close() throws IOException {
            try {
                if (stream != null) {
                    stream.close();
                }
            } finally {
                stream = null;
                if (connection != null) {
                    connection.disconnect();
                    connection = null;
                    if (listener != null) {
                        listener.onFinished(this, dataSpec, true);
                    }
                }
            }
        }
    }
}
