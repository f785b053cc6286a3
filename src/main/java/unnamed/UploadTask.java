/*
 * Runs one HTTP request for an app id, and when a body is given, sends it gzip-compressed as a
 * fixed-length upload. Headers come from the optional map, and the connection, compression,
 * logging and worker thread all come from the NetworkFetcher passed in. Every outcome, whether
 * success, IOException or another Throwable, posts a ResponseTask to the worker, so the callback
 * can run on the worker thread, and the connection is disconnected on each path.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

public final class UploadTask implements Runnable {

    public final NetworkFetcher transport;

    public final URL url;
    public final byte[] body;
    public final String appId;
    public final Map<String, String> headers;
    public final FetchCallback callback;

    public UploadTask(NetworkFetcher transport, String appId, URL url, byte[] body,
            Map headers, FetchCallback callback) {
        this.transport = transport;
        // The app id must be non-empty and the url and callback non-null; the body and headers may
        // be null.
        Preconditions.checkNotEmpty(appId);
        Preconditions.checkNotNull(url);
        Preconditions.checkNotNull(callback);
        this.url = url;
        this.body = body;
        this.callback = callback;
        this.appId = appId;
        this.headers = headers;
    }

    @Override
    public final void run() {
        // The fetcher state is checked before any network work starts.
        transport.checkState();
        HttpURLConnection urlConnection = null;
        OutputStream out = null;
        int responseCode = 0;
        Map<String, List<String>> responseHeaders = null;
        try {
            urlConnection = transport.openConnection(url);
            // Headers are added before connect, since request properties cannot change once the
            // connection is open.
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    urlConnection.addRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            // With no body, nothing is written, and getResponseCode below opens the connection
            // itself.
            if (body != null) {
                byte[] payload = transport.utils().gzip(body);
                transport.logger().verbose.logWithArg("Uploading data. size", payload.length);
                urlConnection.setDoOutput(true);
                urlConnection.addRequestProperty("Content-Encoding", "gzip");
                // The declared length is the compressed size; for example, 1000 raw bytes gzipped
                // to 300 declare 300, which matches the bytes written.
                urlConnection.setFixedLengthStreamingMode(payload.length);
                urlConnection.connect();
                out = urlConnection.getOutputStream();
                out.write(payload);
                out.close();
            }
            // responseCode stays 0 if a failure happens before this point.
            responseCode = urlConnection.getResponseCode();
            responseHeaders = urlConnection.getHeaderFields();
            byte[] responseBody = NetworkFetcher.readResponse(urlConnection);
            urlConnection.disconnect();
            // On success, the body and headers are passed on, with no exception.
            transport.worker().post(new ResponseTask(
                    appId, callback, responseCode, null, responseBody, responseHeaders, null));
        } catch (IOException exception) {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    transport.logger().error.logWithArgs("Error closing HTTP compressed POST connection output stream. appId", LogHelper.wrapForLog(appId), e);
                }
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            transport.worker().post(new ResponseTask(
                    appId, callback, responseCode, exception, null, responseHeaders, null));
        } catch (Throwable throwable) {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    transport.logger().error.logWithArgs("Error closing HTTP compressed POST connection output stream. appId", LogHelper.wrapForLog(appId), e);
                }
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            transport.worker().post(new ResponseTask(
                    appId, callback, responseCode, null, null, responseHeaders, null));
            throw throwable;
        }
    }
}
