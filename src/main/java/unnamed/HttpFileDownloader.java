/*
 * Performs one HTTP or non-HTTP download attempt for a DownloadTask. openStream opens a
 * connection, through a proxy when one is selected, and pins certificates for HTTPS. It then sends
 * auth, range, cookie and user-agent headers and inspects the status and content type. It returns
 * a stream decoded per Content-Encoding, or throws DownloadFileInfo naming the outcome. A redirect
 * is stored in the redirect field and reported as DOWNLOAD_RESTART, so the next openStream call
 * starts from the saved URL and cookies. shouldRetry fills serverAuth or proxyAuth so that the
 * next request carries Basic credentials. cleanup releases the connection.
 */
package unnamed;

import static unnamed.DownloadFileInfo.LinkInfo.CERTIFICATE_ERROR;
import static unnamed.DownloadFileInfo.LinkInfo.CONNECTION_DISCONNECTED;
import static unnamed.DownloadFileInfo.LinkInfo.DOWNLOAD_RESTART;
import static unnamed.DownloadFileInfo.LinkInfo.INSECURE_REDIRECT;
import static unnamed.DownloadFileInfo.LinkInfo.RANGE_NOT_SATISFIABLE;
import static unnamed.DownloadFileInfo.LinkInfo.REDIRECT;
import static unnamed.DownloadFileInfo.LinkInfo.UNEXPECTED_HTML;
import static unnamed.DownloadFileInfo.LinkInfo.UNHANDLED_ERROR;
import static unnamed.DownloadFileInfo.LinkInfo.UNHANDLED_SERVER_STATUS;
import static unnamed.DownloadFileInfo.LinkInfo.UNSUPPORTED_CONTENT_ENCODING;

import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

import javax.net.ssl.HttpsURLConnection;

public class HttpFileDownloader extends DownloadThread {
    public final DownloadTask.Listener listener;
    /**
     * Replaced on each openStream call and set to null by cleanup. getFileName, shouldRetry and
     * handleStatusCode read the response from it, so they need an open connection.
     */
    public Request2 connection;
    /**
     * Holds credentials in user:password form, found by shouldRetry and sent by setRequestHeaders
     * as a Basic Authorization header.
     */
    public String serverAuth;
    public String proxyAuth;
    /**
     * The total size in bytes, including any already-downloaded prefix, or -1 when the size is
     * unknown or the body is encoded.
     */
    public long contentLength;
    /**
     * Counts consecutive redirects across openStream calls. It is reset only after a status passes
     * handleStatusCode without throwing.
     */
    public int redirectCount;
    /**
     * The pending redirect target, set by handleStatusCode. openStream consumes it and clears it
     * back to null.
     */
    public RedirectInfo redirect;
    /**
     * Set before the lookup, so server credentials are looked up at most once per downloader, even
     * when none are found.
     */
    public boolean serverAuthChecked;
    public boolean proxyAuthChecked;

    public HttpFileDownloader(
            DownloadTask.Listener listener, DownloadTask task, String url) {
        super(task, url);
        this.listener = listener;
    }

    public static void handleIoException(Exception e) {
        // SocketTimeoutException is itself an InterruptedIOException but is excluded here, so a
        // timeout does not set the thread's interrupt flag. Any other interrupted I/O restores it.
        if (e instanceof InterruptedIOException && !(e instanceof SocketTimeoutException))
            Thread.currentThread().interrupt();
    }

    public static boolean isHttps(String scheme) {
        // The comparison is exact and case-sensitive: "https" matches, while null, "" and "http"
        // do not.
        return !TextUtils.isEmpty(scheme) && scheme.equals("https");
    }

    public static Request2 openConnection(URL url) throws IOException {
        Proxy proxy = ProxyUtils.selectProxy(url);
        if (proxy != Proxy.NO_PROXY) {
            // The boolean records whether a proxy was used: true here, false for the direct
            // connection below.
            return new Request2(url.openConnection(proxy), true);
        }
        return new Request2(url.openConnection(), false);
    }

    public static URL normalizeUrl(URL url) {
        // There are urls that pass initial parsing but fail to construct URI.
        boolean uriConstructed = false;
        try {
            url.toURI();
            uriConstructed = true;
        } catch (URISyntaxException ignored) {
        }
        if (uriConstructed) {
            return url;
        }

        // There is a high possibility that this is due to unescaped '['/']'.
        // Reformat url and try again.
        URL normalizedUrl = null;
        try {
            normalizedUrl = new URI(
                    url.toString()
                            .replace("[", "%5B")
                            .replace("]", "%5D")).toURL();
        } catch (URISyntaxException | MalformedURLException ignored) {
        }
        if (normalizedUrl != null) {
            return normalizedUrl;
        }

        // Still failed? Try to construct URL from URI parts.
        try {
            normalizedUrl = new URI(url.getProtocol(), url.getUserInfo(), url.getHost(),
                    url.getPort(), url.getPath(), url.getQuery(), url.getRef()).toURL();
        } catch (URISyntaxException | MalformedURLException ignored) {
        }
        if (normalizedUrl != null) {
            return normalizedUrl;
        }

        return url;
    }

    @Override
    public long getContentLength() {
        return contentLength;
    }

    @Override
    public String getFileName() throws DownloadFileInfo {
        // Every IOException becomes UNHANDLED_ERROR, after the interrupt status is restored. The
        // name is derived from Content-Disposition, the URL and Content-Type together.
        try {
            connection.connect();
            String contentDisposition =
                    connection.connection.getHeaderField("Content-Disposition");
            connection.connect();
            String contentType = connection.connection.getHeaderField("Content-Type");
            return DownloadUtils.getFileNameFromHeader(contentDisposition, url, contentType);
        } catch (IOException e) {
            handleIoException(e);
            throw new DownloadFileInfo(UNHANDLED_ERROR,
                    "IOException in getDesiredFileName:" + e);
        }
    }

    @Override
    public boolean shouldRetry(DownloadFileInfo info) throws InterruptedException {
        // Only ordinals 3 and 5 can yield true, and each at most once, because its checked flag is
        // set before the lookup. When credentials are found they are stored and true is returned;
        // otherwise the result is false.
        switch (info.code.ordinal()) {
        case 3:
            // Server requires authentication.
            if (!serverAuthChecked) {
                serverAuthChecked = true;
                // The server lookup is keyed by the host of the current connection's URL.
                String serverAuth = lookupAuth(connection.connection.getURL().getHost());
                if (serverAuth != null) {
                    this.serverAuth = serverAuth;
                    return true;
                }
            }
            break;
        case 5:
            // Proxy requires authentication.
            if (!proxyAuthChecked) {
                proxyAuthChecked = true;
                String proxyAuth = lookupAuth(DownloadUtils.getStoragePath());
                if (proxyAuth != null) {
                    this.proxyAuth = proxyAuth;
                    return true;
                }
            }
            break;
        default:
            return false;
        }
        return false;
    }

    @Override
    public void cleanup() {
        // It may be called with no connection open, and it always leaves connection null.
        if (this.connection != null) {
            this.connection.disconnect();
        }
        this.connection = null;
    }

    @Override
    public InputStream openStream(long startFrom, long requestLimit) throws DownloadFileInfo {
        // True only when following a stored redirect. This is passed to setRequestHeaders and from
        // there to item.onUrlRequest as isRedirect.
        boolean needNewConnection = redirect != null;
        URL url;
        CookieManager cookies;
        if (redirect != null) {
            url = redirect.url;
            cookies = redirect.cookies;
            // Clearing the pending redirect means a later call starts again from this.url unless
            // handleStatusCode stores a new one.
            redirect = null;
        } else {
            URL baseUrl = AppUtils.parseUrl(this.url);
            // An unparseable download URL fails immediately as UNHANDLED_ERROR, before any
            // connection is attempted.
            if (baseUrl == null) {
                throw new DownloadFileInfo(
                        UNHANDLED_ERROR, StringUtils.concat("Malformed URL: ", this.url));
            }
            url = normalizeUrl(baseUrl);
            cookies = null;
        }
        URL callUrl = url;
        boolean connectionFailed = true;
        // Handed to CertificatePinner as its failure listener. The IOException handler below reads
        // pinFailed to choose CERTIFICATE_ERROR over CONNECTION_DISCONNECTED.
        SslErrorState sslError = new SslErrorState();
        try {
            connection = openConnection(callUrl);
            if (connection.connection instanceof HttpsURLConnection) {
                CertificatePinner.INSTANCE
                        .configureConnection(connection, sslError, task.download.proceedUnsafe);
            }
            // The connect and read timeouts are each 30 seconds.
            connection.connection.setConnectTimeout(30000);
            connection.connection.setReadTimeout(30000);
            if (!(connection.connection instanceof HttpURLConnection)) {
                // Non-HTTP connections get no headers and no status check. They cannot resume, so
                // any startFrom above zero is rejected.
                if (startFrom > 0) {
                    throw new DownloadFileInfo(RANGE_NOT_SATISFIABLE,
                            "Range download not supported");
                }
                connectionFailed = false;
            } else {
                // Redirects are turned off so that 3xx responses reach handleStatusCode. That
                // method can then enforce the redirect limit and the HTTPS-to-HTTP check, and
                // carry cookies.
                connection.setFollowRedirects(false);
                setRequestHeaders(
                        callUrl, cookies, needNewConnection, startFrom, requestLimit);
                connection.connect();
                int statusCode = getStatusCode();
                DownloadItem item = task.download;
                connection.connect();
                item.headerFileName = this.connection.connection.getHeaderField("filename");
                String expectedType = task.download.mimeType;
                boolean htmlExpected = false;
                String actualType = null;
                // The HTML test runs only when a non-empty, non-HTML type was expected.
                // htmlExpected actually means that the server's first content-type token is HTML.
                // For example, expecting application/pdf and getting text/html sets it true.
                if (!TextUtils.isEmpty(expectedType) && !AppUtils2.isHtmlMimeType(expectedType)) {
                    connection.connect();
                    actualType = connection.connection.getContentType();
                    if (actualType != null) {
                        actualType = DownloadUtils.getFirstToken(actualType);
                        htmlExpected = AppUtils2.isHtmlMimeType(actualType);
                    }
                }
                // The status is handled before the HTML check, so redirects and error statuses
                // take precedence over UNEXPECTED_HTML. With HTML on a 200 response, the range
                // check inside is skipped and UNEXPECTED_HTML is thrown below instead.
                handleStatusCode(statusCode, startFrom, htmlExpected, callUrl);
                // Reached only when the status was accepted, which ends a redirect chain.
                redirectCount = 0;

                if (htmlExpected) {
                    throw new DownloadFileInfo(UNEXPECTED_HTML,
                            "Got " + actualType + " expected " + expectedType);
                }

                connection.connect();
                String etag = this.connection.connection.getHeaderField("ETag");
                if (!TextUtils.isEmpty(etag)) {
                    // Empty or missing ETag and Last-Modified values are not reported to the
                    // listener.
                    listener.onEtag(etag);
                }
                connection.connect();
                String lastModified = connection.connection.getHeaderField("Last-Modified");
                if (!TextUtils.isEmpty(lastModified)) {
                    listener.onLastModified(lastModified);
                }
                connectionFailed = false;
            }
        } catch (IllegalArgumentException | UnsupportedOperationException e) {
            // Reported below as a failed connection.
        } catch (IOException e) {
            handleIoException(e);
            throw new DownloadFileInfo(
                    sslError.pinFailed ? CERTIFICATE_ERROR : CONNECTION_DISCONNECTED,
                    "Connection fails:" + e);
        }
        // Still true only when one of the unchecked exceptions above was caught.
        if (connectionFailed) {
            throw new DownloadFileInfo(UNHANDLED_ERROR, "Failed to establish net connection.");
        }
        try {
            connection.connect();
            String contentEncoding = connection.connection.getHeaderField("Content-Encoding");
            // Only an absent Content-Encoding header lets the reported length be trusted. Even
            // identity yields -1.
            if (contentEncoding == null) {
                // Get the content length.
                connection.connect();
                // HttpURLConnection.getContentLength returns an int, and -1 when the length is
                // unknown or larger than Integer.MAX_VALUE. For example, startFrom 1000 with 4000
                // bytes reported gives 5000.
                contentLength = (long) connection.connection.getContentLength();
                if (contentLength < 0) {
                    // If the server doesn't provide the content length, we don't support resuming.
                    listener.onRangeSupport(false);
                } else {
                    // Because the response is not encoded, the content length returned by the server
                    // is the amount of remaining data we will be downloading. We'll add startOffset
                    // so we don't lose the count of the part we've already downloaded.
                    if (startFrom > 0) {
                        contentLength += startFrom;
                    }
                }
            } else {
                // If the server may be compressing the data stream, we won't know the total stream
                // length.
                contentLength = -1;
            }
            // If the request returns a content type, we'll use that to overshadow
            // any MIME type that was set before.
            connection.connect();
            String contentType = connection.connection.getContentType();
            if (contentType != null) {
                DownloadItem item = task.download;
                // The whole header string is compared, parameters included, so text/plain;
                // charset=utf-8 differs from text/plain. A change resets the cached name,
                // extension and confirmation, and posts a notification to the main thread.
                if (!TextUtils.equals(contentType, item.mimeType)) {
                    item.mimeType = contentType;
                    item.cachedFileName = null;
                    item.cachedFileExtension = null;
                    item.fileNameConfirmed = false;
                    item.setDirty(false);
                    MainThread.post(new MimeTypeChangedTask(item));
                }
            }
            // Only the stream is opened here; reading it is the caller's job.
            return getResponseStream(contentEncoding);
        } catch (IOException e) {
            handleIoException(e);
            throw new DownloadFileInfo(UNHANDLED_ERROR, "IOException in transferData:" + e);
        }
    }

    public final InputStream getResponseStream(String contentEncoding)
            throws IOException, DownloadFileInfo {
        InputStream stream;
        // The accepted codings mirror the Accept-Encoding header sent in setRequestHeaders.
        // Matching ignores case, none is treated like identity, any other value is rejected, and a
        // null or empty header returns the raw stream.
        if (!TextUtils.isEmpty(contentEncoding)) {
            if (contentEncoding.equalsIgnoreCase("gzip")) {
                stream = new GZIPInputStream(connection.getInputStream());
            } else if (contentEncoding.equalsIgnoreCase("deflate")) {
                stream = new InflaterInputStream(connection.getInputStream());
            } else if (contentEncoding.equalsIgnoreCase("identity")
                    || contentEncoding.equalsIgnoreCase("none")) {
                stream = connection.getInputStream();
            } else {
                throw new DownloadFileInfo(UNSUPPORTED_CONTENT_ENCODING,
                        StringUtils.concat("Unsupported Content-Encoding : ", contentEncoding));
            }
        } else {
            stream = connection.getInputStream();
        }
        return stream;
    }

    public final String lookupAuth(final String key) throws InterruptedException {
        // Credentials are joined as user:password. DownloadUtils.MIME_OVERRIDES is checked first,
        // using elements 0 and 1 of its array. Otherwise BookmarkStore.entries is read on the main
        // thread while this thread blocks, which is where the declared InterruptedException can
        // come from. The result is null when nothing matches.
        if (key == null) return null;
        String[] credentials = DownloadUtils.MIME_OVERRIDES.get(key);
        if (credentials != null) {
            return credentials[0] + ':' + credentials[1];
        }
        return MainThread.runBlocking(new MainThread.BlockingTask<String>() {
            @Override
            public String compute() {
                BookmarkStore.Credential2 credential = BookmarkStore.entries.get(key);
                return credential == null
                        ? null
                        : credential.username + ':' + credential.password;
            }
        });
    }

    public final void handleStatusCode(
            int statusCode, long startFrom, boolean contentTypeIsHtml, URL fromUrl)
            throws DownloadFileInfo {
        // 200 and 206 return normally. 301, 302 and 303 always throw DOWNLOAD_RESTART or an error.
        // Any other code returns normally only when DownloadUtils.fromHttpStatus maps it to null.
        switch (statusCode) {
        case HttpURLConnection.HTTP_OK:
            // A plain 200 answer to a ranged request means the server ignored Range. Resuming is
            // then reported as unsupported and the attempt fails.
            if (!contentTypeIsHtml && startFrom > 0) {
                listener.onRangeSupport(false);
                throw new DownloadFileInfo(RANGE_NOT_SATISFIABLE, "Range download not supported");
            }
            break;
        case HttpURLConnection.HTTP_MOVED_PERM:
        case HttpURLConnection.HTTP_MOVED_TEMP:
        case HttpURLConnection.HTTP_SEE_OTHER: {
            // The counter is pre-incremented, so redirects one through five proceed and the sixth
            // throws.
            if (++redirectCount > 5) {
                throw new DownloadFileInfo(REDIRECT, "Too many redirects");
            }
            String redirectUrl = null;
            try {
                connection.connect();
                redirectUrl = connection.connection.getHeaderField("Location");
            } catch (IOException e) {
                // A read failure leaves redirectUrl null, which is reported below as a missing
                // Location.
                handleIoException(e);
            }
            if (TextUtils.isEmpty(redirectUrl)) {
                throw new DownloadFileInfo(UNHANDLED_SERVER_STATUS,
                        StringUtils.concatWithInt("Got ", statusCode, " but no Location").toString());
            }
            // A relative Location is resolved against the URL that produced the response.
            URL redirectTo = UrlUtils.resolveUrl(fromUrl, redirectUrl);
            if (redirectTo == null) {
                throw new DownloadFileInfo(UNHANDLED_SERVER_STATUS,
                        StringUtils.concatWithInt("Got ", statusCode, " but Location is malformed: ")
                        + redirectUrl);
            }
            boolean refererIsHttps = isHttps(fromUrl.getProtocol());
            boolean nextIsHttps = isHttps(redirectTo.getProtocol());
            // A redirect from HTTPS to plain HTTP is refused unless the download was marked
            // proceedUnsafe.
            if (refererIsHttps && !nextIsHttps && !task.download.proceedUnsafe) {
                throw new DownloadFileInfo(INSECURE_REDIRECT,
                        "Got an insecure redirect from " + fromUrl.getHost() + " to " + redirectTo
                        .getHost());
            }

            final URL nextUrl = normalizeUrl(redirectTo);
            CookieManager cookies = null;
            try {
                connection.connect();
                Map<String, List<String>> cookieHeaders = connection.connection.getHeaderFields();
                URI uri = fromUrl.toURI();
                // Cookies from this response are stored against the responding URI.
                // ACCEPT_ORIGINAL_SERVER rejects cookies set for other domains. Any failure here
                // drops the cookies but still follows the redirect.
                cookies = new CookieManager(null, CookiePolicy.ACCEPT_ORIGINAL_SERVER);
                cookies.put(uri, cookieHeaders);
            } catch (IOException | URISyntaxException e) {
                handleIoException(e);
                cookies = null;
            }
            // The next openStream call reads the stored redirect and then clears it. The exception
            // tells the caller to start that new attempt.
            redirect = new RedirectInfo(nextUrl, cookies);
            throw new DownloadFileInfo(DOWNLOAD_RESTART,
                    StringUtils.concatWithInt("Got ", statusCode, ", will redirect").toString());
        }
        case HttpURLConnection.HTTP_PARTIAL:
            listener.onRangeSupport(true);
            break;

        default:
            DownloadFileInfo info = DownloadUtils.fromHttpStatus(statusCode);
            if (info != null) {
                throw info;
            }
        }
    }

    public final int getStatusCode() throws DownloadFileInfo {
        try {
            // A failure to read the status becomes UNHANDLED_SERVER_STATUS, after the interrupt
            // status is restored.
            return connection.getResponseCode();
        } catch (IOException e) {
            handleIoException(e);
            throw new DownloadFileInfo(UNHANDLED_SERVER_STATUS, "Get statusCode failed: " + e);
        }
    }

    public final void setRequestHeaders(
            URL url, CookieManager cookies, boolean isRedirect, long startRange, long endRange)
            throws IOException {
        // These three codings are exactly the ones getResponseStream can decode.
        connection.connection.setRequestProperty("Accept-Encoding", "gzip, identity, deflate");

        if (!TextUtils.isEmpty(serverAuth)) {
            // The user:password string is Base64-encoded with NO_WRAP so that no line break ends
            // up inside the header value. getBytes uses the platform default charset.
            connection.connection.setRequestProperty("Authorization",
                    "Basic " + Base64.encodeToString(serverAuth.getBytes(),
                            Base64.NO_WRAP));
        }

        if (!TextUtils.isEmpty(proxyAuth)) {
            connection.connection.setRequestProperty("Proxy-Connection", "Keep-Alive");
            connection.connection.setRequestProperty("Proxy-Authorization",
                    "Basic " + Base64.encodeToString(proxyAuth.getBytes(),
                            Base64.NO_WRAP));
        }

        final DownloadItem item = task.download;
        if (!TextUtils.isEmpty(item.userAgent)) {
            connection.connection.setRequestProperty("User-Agent", item.userAgent);
        }

        // A range is sent when resuming or when the end is bounded. Starting at 1000 with no end
        // sends bytes=1000- ; a bounded end is appended via StringUtils.concatLong.
        if (startRange > 0 || endRange != Long.MAX_VALUE) {
            String ifRange = item.etag;
            // If-Range prefers the ETag and falls back to Last-Modified. When both are empty, the
            // header is omitted.
            if (TextUtils.isEmpty(ifRange)) {
                ifRange = item.lastModified;
            }
            if (!TextUtils.isEmpty(ifRange)) {
                connection.connection.setRequestProperty("If-Range", ifRange);
            }
            String rangeValue = "bytes=" + startRange + '-';
            if (endRange != Long.MAX_VALUE) {
                rangeValue = StringUtils.concatLong(rangeValue, endRange);
            }
            connection.connection.setRequestProperty("Range", rangeValue);
        }

        connection.setTimeout(item.getTimeoutSeconds());
        // The download item gets a chance to adjust the request after the standard headers are
        // set.
        item.onUrlRequest(connection, url, isRedirect);

        Map<String, List<String>> cookieHeader = null;
        if (cookies != null) {
            try {
                // CookieManager.get returns the Cookie headers that apply to the target URI. Each
                // value is added rather than set, so several values for one name are all sent.
                cookieHeader = cookies.get(url.toURI(), Collections.emptyMap());
            } catch (IOException | URISyntaxException e) {
                handleIoException(e);
            }
            if (cookieHeader != null) {
                for (Map.Entry<String, List<String>> entry : cookieHeader.entrySet()) {
                    String name = entry.getKey();
                    for (String value : entry.getValue()) {
                        connection.connection.addRequestProperty(name, value);
                    }
                }
            }
        }
    }

    /**
     * An immutable target URL paired with the cookies captured from the redirecting response.
     * Cookies may be null. The private constructor limits creation to the enclosing class.
     */
    public static class RedirectInfo {
        public final CookieManager cookies;
        public final URL url;

        private RedirectInfo(URL url, CookieManager cookies) {
            this.url = url;
            this.cookies = cookies;
        }
    }

    /**
     * Passed to CertificatePinner as its listener for each connection attempt. pinFailed is only
     * read when an IOException occurs.
     */
    public static class SslErrorState implements CertificatePinner.PinFailureListener {
        public boolean pinFailed;
    }
}
