package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Runs one request of the network client straight over an URL connection, on the client's pool.
 * The request class fills in headers and body through {@link Request}; the response, or the
 * reason there is none, is left in {@link #response} and {@link #errorMessage} for the client.
 */
public class HttpRequest2 implements RunnableTask, Request {
    public final RequestTypes.Request request;
    public final String userAgent;
    public final RequestCallback callback;
    public Request2 urlRequest;
    public HttpResponse response;
    public String errorMessage;
    public byte[] body;
    public volatile boolean cancelled;

    public HttpRequest2(RequestTypes.Request request, String userAgent, RequestCallback callback) {
        this.request = request;
        this.userAgent = userAgent;
        this.callback = callback;
    }

    public Request2 openConnection(URL url) throws IOException {
        return new Request2(url.openConnection(), true);
    }

    /** Sets the headers every request carries, before the request class adds its own. */
    public void prepareBody() {
        urlRequest.connection.setRequestProperty("User-Agent", userAgent);
    }

    public void configureConnection() {
        if (body != null) {
            urlRequest.connection.setDoOutput(true);
        }
    }

    /** Returns true when the status code was handled here and no response is to be read. */
    public boolean handleResponseCode(int responseCode) {
        return false;
    }

    public void onBeforeRequest() {
    }

    @Override
    public void run() {
        onBeforeRequest();
        configureConnection();
        try {
            if (body != null) {
                OutputStream out = urlRequest.getOutputStream();
                out.write(body);
                out.close();
            }
            int code = urlRequest.getResponseCode();
            if (handleResponseCode(code)) {
                return;
            }
            InputStream in = code >= 400 ? urlRequest.getErrorStream2() : urlRequest.getInputStream();
            byte[] data = in != null ? CommonUtils.readFully(in) : new byte[0];
            response = new BufferedHttpResponse(code, urlRequest.connection.getHeaderFields(), data);
            callback.onRequestFinished();
        } catch (SocketTimeoutException e) {
            errorMessage = e.getMessage();
            callback.onRequestError(RequestTypes.Request.ErrorType.TIMEOUT, true);
        } catch (IOException e) {
            errorMessage = e.getMessage();
            callback.onRequestError(RequestTypes.Request.ErrorType.COMMUNICATION_ERROR, true);
        } finally {
            urlRequest.disconnect();
        }
    }

    @Override
    public void setHeader(String name, String value) {
        urlRequest.connection.setRequestProperty(name, value);
    }

    @Override
    public void addHeader(String name, String value) {
        urlRequest.connection.addRequestProperty(name, value);
    }

    @Override
    public boolean isStreaming() {
        return false;
    }

    @Override
    public void setUploadData(byte[] data) {
        body = data;
    }

    @Override
    public void setUploadText(String value) {
        body = value.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public void reset() {
        body = null;
    }
}
