/*
 * Runs one HTTP request through a native request object and delivers the outcome to a
 * RequestTypes.Request callback and a RequestListener. startRequest creates the native request for
 * GET or POST, sets the user agent and cookie headers, lets the callback prepare the request,
 * schedules this object on the handler as a timeout and starts the request. Native code then calls
 * finished with the status. finished reports errors or the response to the listener, stores
 * response cookies, routes 200, 202 and 412 to their own callback methods, and follows redirects
 * when the callback is recoverable. Otherwise it offers the response to onHeaders and then fails
 * the request. requestHandle is the shared state: after abort zeroes it, the body and header
 * getters return null or -1, and setters throw.
 */
package com.opera.android.http;

import android.net.Uri;
import android.os.Handler;

import com.opera.android.UsedByNative;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.SSLSession;

import unnamed.AppContext;
import unnamed.HttpRequestCallback;
import unnamed.HttpResponse;
import unnamed.Request;
import unnamed.RequestListener;
import unnamed.RequestTypes;
import unnamed.SslSessionHelper;
import unnamed.UrlUtils;

@UsedByNative
public class ObspDownload implements Request, HttpResponse, Runnable, HttpRequestCallback {

    public static final Charset UTF8 = Charset.forName("UTF-8");

    public final String userAgent;

    public final RequestTypes.Request callback;
    public final RequestListener listener;
    /**
     * Fixed at construction from callback.isRecoverable(); when false, 3xx responses are never
     * followed and go to onHeaders.
     */
    public final boolean followRedirects;

    /** Set upon abort to the reason for it. */
    public String abortReason;

    /** Handler on which the timeout of this request is scheduled. */
    public final Handler handler;

    /** Handle to the C++ object for this request, or zero if not active. */
    public long requestHandle;

    /**
     * Stays -1 until native code calls finished.
     */
    public int status = -1;

    /**
     * Every URL already requested in this redirect chain, used to detect loops; created on the
     * first redirect and kept across hops.
     */
    public Set<Uri> redirectUrls;
    /**
     * The post-decrement check allows exactly ten followed redirects: at 1 the test passes and the
     * value drops to 0, so the eleventh redirect fails with "Max redirects".
     */
    public int redirectsLeft = 10;

    /** The URL which was last requested. */
    public String currentUrl;

    public ObspDownload(Handler handler,
                 RequestTypes.Request callback,
                 String userAgent,
                 RequestListener listener) {

        this.handler = handler;
        this.userAgent = userAgent;
        this.callback = callback;

        this.listener = listener;
        followRedirects = callback.isRecoverable();
    }

    @Override
    public void run() {
        abort("Timed out.");
        listener.onError(RequestTypes.Request.ErrorType.TIMEOUT);
    }

    @UsedByNative
    private void finished(int statusCode)  {
        status = statusCode;
        if (statusCode < 0) {
            // communication errors
            abort("Finished with status: " + statusCode);
            listener.onError(RequestTypes.Request.ErrorType.COMMUNICATION_ERROR);
            return;
        } else if (statusCode == 0) {
            // failed to connect
            abort("Finished with status: " + statusCode);
            listener.onError(RequestTypes.Request.ErrorType.CONNECT_FAILED);
            return;
        } else {
            AppContext.getNetworkManager().notifyFinished();

            status = statusCode;
            listener.onResponse(statusCode < 500);
        }

        try {
            CookieManager cm = callback.getCookieManager();
            if (cm != null) {
                try {
                    URI uri = new URI(currentUrl);
                    // Cookies are stored before any branch aborts, because getHeaders reads from
                    // the live native handle and returns an empty map once requestHandle is zero.
                    cm.put(uri, getHeaders());
                } catch (URISyntaxException | IOException e) {
                    // ignore
                }
            }

            // For 200, 202 and 412, a true result from the callback ends the request; false falls
            // through to onHeaders below.
            if (statusCode == HttpURLConnection.HTTP_OK) {
                // OK
                if (callback.handleResponse(this)) {
                    abort("Finished with status: " + statusCode);
                    return;
                }
            } else if (statusCode == HttpURLConnection.HTTP_ACCEPTED) {
                if (callback.onResponseFailed(this)) {
                    abort("Finished with status: " + statusCode);
                    return;
                }
            } else if (statusCode == 412) {
                // Precondition Failed
                if (callback.onResponseStarted(this)) {
                    abort("Finished with status: " + statusCode);
                    return;
                }
            } else if (followRedirects && statusCode >= 300 && statusCode < 400) {
                String location = nativeGetHeader(requestHandle, "location");
                if (location != null) {
                    if (redirectUrls == null) {
                        redirectUrls = new HashSet<>();
                    }
                    // The current URL is recorded before the target is resolved, so a chain A to B
                    // to A fails as "Circular redirect" when A is found in the set.
                    redirectUrls.add(Uri.parse(currentUrl));
                    Uri uri = UrlUtils.resolveUri(currentUrl, Uri.parse(location));
                    if (uri == null) {
                        String report = "Can't make redirect URL: " +
                                "base=" + currentUrl + ", url=" + location;
                        failRequest(true, report);
                        return;
                    } else if (redirectUrls.contains(uri)) {
                        failRequest(true, "Circular redirect");
                        return;
                    } else {
                        if (redirectsLeft-- > 0) {
                            // Aborting releases the current native handle and cancels its timeout
                            // before startRequest creates a new handle and timeout; redirectsLeft
                            // and redirectUrls carry over to the next hop.
                            abort("Finished with redirect.");
                            startRequest(uri.toString());
                            return;
                        } else {
                            failRequest(true, "Max redirects");
                            return;
                        }
                    }
                }
            }
            if (callback.onHeaders(this)) {
                abort("Finished with success");
                return;
            }
            // Client errors are not recoverable: 404 gives false, 503 gives true, and a 3xx that
            // was not followed gives true.
            boolean recoverable = (statusCode < 400 || statusCode >= 500);
            failRequest(recoverable, "Bad response");
        } catch (IOException e) {
            // IOExceptions thrown by the callback methods above are reported as recoverable
            // failures.
            failRequest(true, e.getMessage());
        }
    }

    /** Aborts the request on error and calls {@link RequestTypes.Request#onComplete(boolean,
     * String)}. */
    public final void failRequest(boolean recoverable, String reason) {
        abort("Finished on error: " + reason);
        callback.onComplete(recoverable, reason);
    }

    /** Starts this request to the given URL by creating the underlying native object. */
    public final void startRequest(String url) {
        currentUrl = url;

        int methodCode = -1;
        // Only GET maps to 0 and POST to 1. Any other method leaves -1, no native request is
        // created, and the zero handle leads to finished(-1), a communication error.
        switch (callback.method) {
            case GET:
                methodCode = 0;
                break;
            case POST:
                methodCode = 1;
                break;
        }
        if (methodCode >= 0) {
            requestHandle = nativeCreateRequest(methodCode, url, this);
        }
        if (requestHandle == 0L) {
            finished(-1);
            return;
        }

        if (userAgent != null) {
            setHeader("user-agent", userAgent);
        }

        CookieManager cm = callback.getCookieManager();
        if (cm != null) {
            try {
                URI uri = new URI(currentUrl);
                Map<String, List<String>> headers = new HashMap<>();
                // The empty map means the cookie lookup is based on the URI alone.
                for (Map.Entry<String,List<String>> cookie :
                        cm.get(uri, headers).entrySet()) {
                    // Only the first value of each cookie header is sent; a header with no
                    // cookie for this url has none.
                    if (!cookie.getValue().isEmpty()) {
                        // Header names are lowercased in setHeader, so cookie header keys share
                        // the same namespace as the user agent.
                        setHeader(cookie.getKey(), cookie.getValue().get(0));
                    }
                }
            } catch (URISyntaxException | IOException e) {
                // ignore
            }
        }

        // The callback runs while the native request exists but has not started, so it can still
        // set headers or upload data without checkRequestAlive throwing.
        callback.onFinished(this);

        // timeoutSeconds is converted to milliseconds; for example, 30 seconds schedules run after
        // 30000 ms.
        handler.postDelayed(this, callback.timeoutSeconds * 1000);

        nativeStart(requestHandle);
    }

    public void abort(String reason) {
        // The reason is kept for checkRequestAlive's message. Because the handle is zeroed, the
        // native abort happens once, and later calls only replace the reason and remove the
        // timeout again.
        abortReason = reason;

        handler.removeCallbacks(this);

        if (requestHandle != 0L) {
            nativeAbort(requestHandle);
            requestHandle = 0L;
        }
    }

    /**
     * Guards the setters that need a live native request; the message includes why the request
     * ended.
     */
    public final void checkRequestAlive() {
        if (requestHandle == 0L) {
            String message = "The native request is null.";
            if (abortReason != null) {
                message += " The request has been aborted: " + abortReason;
            }
            throw new IllegalStateException(message);
        }
    }

    @Override
    public void setHeader(String name, String value) {
        checkRequestAlive();
        // Names are lowercased with Locale.US, so "User-Agent" and "user-agent" name the same
        // header regardless of the device locale.
        nativeSetHeader(requestHandle, name.toLowerCase(Locale.US), value);
    }

    /** The native request keeps one value per header, so an added value replaces the old one. */
    @Override
    public void addHeader(String name, String value) {
        setHeader(name, value);
    }

    @Override
    public boolean isStreaming() {
        return true;
    }

    /** Headers already handed to the native request stay; the body is emptied. */
    @Override
    public void reset() {
        setUploadData(new byte[0]);
    }

    @Override
    public String getHeader(String name) {
        // Lookups use the same lowercasing as setHeader and return null once the request is
        // aborted.
        return requestHandle == 0L ? null : nativeGetHeader(requestHandle, name.toLowerCase(Locale.US));
    }

    @Override
    public void setUploadData(byte[] data) {
        checkRequestAlive();
        nativeSetUploadData(requestHandle, data);
    }

    @Override
    public void setUploadText(String value) {
        // Text is always sent as UTF-8 bytes.
        setUploadData(value.getBytes(UTF8));
    }

    @Override
    public Map<String, List<String>> getHeaders() {
        Map<String, List<String>> result = new HashMap<>();
        if (requestHandle != 0L) {
            // The native array alternates names and values, so ["a","1","a","2"] becomes {a=[1,
            // 2]}, keeping repeated headers in order.
            String[] headers = nativeGetHeaders(requestHandle);
            if (headers != null) {
                for (int i = 0; i < headers.length; i += 2) {
                    List<String> values = result.get(headers[i]);
                    if (values == null) {
                        values = new ArrayList<>();
                        result.put(headers[i], values);
                    }
                    values.add(headers[i + 1]);
                }
            }
        }
        return result;
    }

    @Override
    public int getStatusCode() {
        return status;
    }

    @Override
    public long getContentLength() {
        // Returns -1 when no native request is active.
        return requestHandle == 0L ? -1 : nativeGetContentLength(requestHandle);
    }

    @Override
    public String getReasonPhrase() {
        return getHeader("content-type");
    }

    @Override
    public byte[] getBodyBytes() {
        // Returns null once aborted; openBodyStream and writeBodyTo then return null and false.
        return requestHandle == 0L ? null : nativeGetContent(requestHandle);
    }

    @Override
    public InputStream openBodyStream() throws IOException {
        byte[] bytes = getBodyBytes();
        return bytes != null ? new ByteArrayInputStream(bytes) : null;
    }

    @Override
    public SSLSession getSslSession() {
        return SslSessionHelper.getSslSession(this);
    }

    @Override
    public boolean writeBodyTo(OutputStream dst) throws IOException {
        // The whole body is written in one call, and false tells the caller that no body was
        // available.
        byte[] bodyBytes = getBodyBytes();
        if (bodyBytes != null) {
            dst.write(bodyBytes);
            return true;
        }
        return false;
    }

    @Override
    public void close() { }

    /**
     * Returns the handle that the other native methods take; zero means creation failed.
     */
    public static native long nativeCreateRequest(int method, String url, ObspDownload listener);

    public static native void nativeSetHeader(long handle, String key, String value);

    public static native void nativeSetUploadData(long handle, byte[] data);

    public static native void nativeStart(long handle);

    public static native void nativeAbort(long handle);

    public static native long nativeGetContentLength(long handle);

    public static native String nativeGetHeader(long handle, String key);

    public static native String[] nativeGetHeaders(long handle);

    public static native byte[] nativeGetContent(long handle);
}
