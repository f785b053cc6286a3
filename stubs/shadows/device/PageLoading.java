package device;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.webkit.HttpAuthHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

/**
 * Stand-in for the web view's page engine (a shadow, registered for every run): Robolectric's web
 * view loads nothing. As a renderer does, a load starts at once: the document is requested (the
 * client's shouldInterceptRequest first, else fetched through the JVM, from servers on this machine
 * only: other hosts answer an empty page; an https page keeps the certificate its connection got,
 * which getCertificate gives), and the page's client hears onPageStarted, the history update and
 * the first progress (10); the load finishes on the next loop (its title, progress 100, onPageFinished).
 * stopLoading finishes a running load at once. The view keeps its back and forward
 * list (with the pages' titles), takes a saved list back (restoreState), finds a word in the page's
 * text, takes the frame it is laid out in, and plays the device's long press (a finger held past
 * the long-press timeout: the view's long-click listener) and hit test: the page's first link is
 * under the finger. A page that answers 401 with a Basic challenge asks the page's
 * client for credentials (onReceivedHttpAuthRequest); they go with the request sent again.
 */
@Implements(WebView.class)
public class PageLoading extends ShadowWebView {
    private static final Pattern TITLE = Pattern.compile("<title>(.*?)</title>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern LINK = Pattern.compile("<a\\s[^>]*href=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
    private static final Pattern REALM = Pattern.compile("Basic realm=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);

    @RealObject
    private WebView view;
    private final List<Page> pages = new ArrayList<>();
    private int index = -1;
    private Runnable pending;
    /** The certificate that each page's connection got (none for http). */
    private final Map<String, SslCertificate> certificates = new HashMap<>();
    private WebView.FindListener findListener;
    private int matches;
    private int activeMatch;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable longPress = () -> view.performLongClick();
    /** The realm of the last fetch's 401 answer, or null. */
    private String challenge;

    /** One entry of the view's history: its url, and its document and title once loaded. */
    private static class Page extends WebHistoryItem {
        final String url;
        String title;
        String html;

        Page(String url) {
            this.url = url;
        }

        @Override
        public int getId() {
            return 0;
        }

        @Override
        public String getUrl() {
            return url;
        }

        @Override
        public String getOriginalUrl() {
            return url;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public Bitmap getFavicon() {
            return null;
        }

        @Override
        protected Page clone() {
            return this;
        }
    }

    @Implementation
    protected void loadUrl(String url) {
        loadUrl(url, null);
    }

    @Implementation
    protected void loadUrl(String url, Map<String, String> headers) {
        super.loadUrl(url, headers);
        while (pages.size() > index + 1) {
            pages.remove(pages.size() - 1);
        }
        pages.add(new Page(url));
        index = pages.size() - 1;
        start(headers, true);
    }

    @Implementation
    protected void reload() {
        if (index >= 0) {
            pages.get(index).html = null;
            start(null, true);
        }
    }

    @Implementation
    protected void goBackOrForward(int steps) {
        if (index + steps >= 0 && index + steps < pages.size()) {
            index += steps;
            start(null, false);
        }
    }

    @Implementation
    protected void goBack() {
        goBackOrForward(-1);
    }

    @Implementation
    protected void goForward() {
        goBackOrForward(1);
    }

    @Implementation
    protected boolean canGoBack() {
        return index > 0;
    }

    @Implementation
    protected boolean canGoForward() {
        return index < pages.size() - 1;
    }

    @Implementation
    protected String getUrl() {
        return index >= 0 ? pages.get(index).url : null;
    }

    @Implementation
    protected String getOriginalUrl() {
        return getUrl();
    }

    /** The certificate of the current page's https connection; none for other pages. */
    @Implementation
    protected SslCertificate getCertificate() {
        return certificates.get(getUrl());
    }

    @Implementation
    protected String getTitle() {
        return index >= 0 ? pages.get(index).title : null;
    }

    @Implementation
    protected WebBackForwardList copyBackForwardList() {
        List<Page> list = new ArrayList<>(pages);
        int current = index;
        return new WebBackForwardList() {
            @Override
            public WebHistoryItem getCurrentItem() {
                return current >= 0 ? list.get(current) : null;
            }

            @Override
            public int getCurrentIndex() {
                return current;
            }

            @Override
            public WebHistoryItem getItemAtIndex(int i) {
                return list.get(i);
            }

            @Override
            public int getSize() {
                return list.size();
            }

            @Override
            protected WebBackForwardList clone() {
                return this;
            }
        };
    }

    /**
     * A saved history comes back, as the engine's restoreState takes it: the app's Chromium state
     * (WEBVIEW_CHROMIUM_STATE, of version 20151204, as nativelib.Pickle lays it out) gives each
     * entry's url and title, and its current entry loads, as a restored page does.
     */
    @Implementation
    protected WebBackForwardList restoreState(Bundle state) {
        byte[] data = state.getByteArray("WEBVIEW_CHROMIUM_STATE");
        ByteBuffer in = data == null ? null : ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        // after the payload's size, the version
        if (in == null || in.getInt(4) != 20151204) {
            return null;
        }
        in.position(8);
        int count = in.getInt();
        int current = in.getInt();
        pages.clear();
        for (int i = 0; i < count; i++) {
            Page page = new Page(string(in, 1));
            // the virtual url, the referrer and its policy
            string(in, 1);
            string(in, 1);
            in.getInt();
            String title = string(in, 2);
            page.title = title.isEmpty() ? null : title;
            // the page state, has post data, the original url, the base url, the data url, the user
            // agent override, the timestamp and the status
            string(in, 1);
            in.getInt();
            string(in, 1);
            string(in, 1);
            string(in, 1);
            in.getInt();
            in.getLong();
            in.getInt();
            pages.add(page);
        }
        index = current;
        if (index >= 0) {
            start(null, false);
        }
        return copyBackForwardList();
    }

    /** A string of the saved state: its length, then as many chars of that width, padded to 4 bytes. */
    private static String string(ByteBuffer in, int width) {
        byte[] chars = new byte[in.getInt() * width];
        in.get(chars);
        in.position(in.position() + (4 - chars.length % 4) % 4);
        return new String(chars, width == 1 ? StandardCharsets.UTF_8 : StandardCharsets.UTF_16LE);
    }

    @Implementation
    protected void stopLoading() {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
            getWebViewClient().onPageFinished(view, getUrl());
        }
    }

    /** The current entry starts loading (its document is requested unless it is kept); the load ends on the next loop. */
    private void start(Map<String, String> headers, boolean newLoad) {
        if (pending != null) {
            handler.removeCallbacks(pending);
        }
        Page page = pages.get(index);
        if (page.html == null) {
            fetchPage(page, headers);
        }
        WebViewClient client = getWebViewClient();
        if (client != null) {
            client.onPageStarted(view, page.url, null);
            client.doUpdateVisitedHistory(view, page.url, !newLoad);
        }
        if (getWebChromeClient() != null) {
            getWebChromeClient().onProgressChanged(view, 10);
        }
        pending = () -> {
            pending = null;
            WebChromeClient chrome = getWebChromeClient();
            if (chrome != null && page.title != null) {
                chrome.onReceivedTitle(view, page.title);
            }
            if (chrome != null) {
                chrome.onProgressChanged(view, 100);
            }
            if (getWebViewClient() != null) {
                getWebViewClient().onPageFinished(view, page.url);
            }
        };
        if (challenge == null || client == null) {
            handler.post(pending);
            return;
        }
        Runnable finish = pending;
        String realm = challenge;
        handler.post(() -> client.onReceivedHttpAuthRequest(view, new HttpAuthHandler() {
            @Override
            public void proceed(String user, String password) {
                Map<String, String> authorized = headers == null ? new HashMap<>() : new HashMap<>(headers);
                authorized.put("Authorization", "Basic "
                        + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8)));
                fetchPage(page, authorized);
                handler.post(finish);
            }

            @Override
            public void cancel() {
                handler.post(finish);
            }
        }, Uri.parse(page.url).getHost(), realm));
    }

    /** The page's document and title, fetched. */
    private void fetchPage(Page page, Map<String, String> headers) {
        page.html = fetch(page.url, headers);
        Matcher title = TITLE.matcher(page.html);
        page.title = title.find() ? title.group(1).trim() : null;
    }

    /** The document: what the page's client serves for it, else the answer of a server on this machine. */
    private String fetch(String url, Map<String, String> headers) {
        challenge = null;
        Map<String, String> requestHeaders = new HashMap<>();
        requestHeaders.put("Accept", "text/html");
        if (headers != null) {
            requestHeaders.putAll(headers);
        }
        try {
            WebViewClient client = getWebViewClient();
            WebResourceResponse response = client == null ? null : client.shouldInterceptRequest(view, new Request(url, requestHeaders));
            if (response != null) {
                return response.getData() == null ? "" : read(response.getData());
            }
            String host = Uri.parse(url).getHost();
            if (!url.startsWith("http") || !("localhost".equals(host) || "127.0.0.1".equals(host))) {
                return "";
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            for (Map.Entry<String, String> header : requestHeaders.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            Matcher realm = REALM.matcher(connection.getResponseCode() == 401
                    ? String.valueOf(connection.getHeaderField("WWW-Authenticate")) : "");
            challenge = realm.find() ? realm.group(1) : null;
            try (InputStream in = connection.getInputStream()) {
                certificates.put(url, connection instanceof HttpsURLConnection ? new SslCertificate(
                        (X509Certificate) ((HttpsURLConnection) connection).getServerCertificates()[0]) : null);
                return read(in);
            }
        } catch (IOException e) {
            return "";
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private String firstLink() {
        Page page = index >= 0 ? pages.get(index) : null;
        Matcher link = LINK.matcher(page != null && page.html != null ? page.html : "");
        return link.find() ? URI.create(page.url).resolve(link.group(1)).toString() : null;
    }

    /** The engine hands a long press back to the view (its long-click listener), as the device's does. */
    @Implementation(methodName = "performLongClick")
    protected boolean engineLongClick() {
        return view.new PrivateAccess().super_performLongClick();
    }

    /** The engine takes the frame that the view is laid out in (the web view hands it to its engine). */
    @Implementation
    protected boolean setFrame(int left, int top, int right, int bottom) {
        return view.new PrivateAccess().super_setFrame(left, top, right, bottom);
    }

    /** The engine's touch handling: a finger held past the long-press timeout is a long press. */
    @Implementation(methodName = "onTouchEvent")
    protected boolean engineTouch(MotionEvent event) {
        handler.removeCallbacks(longPress);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            handler.postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
        }
        return true;
    }

    @Implementation
    protected WebView.HitTestResult getHitTestResult() {
        String link = firstLink();
        return link != null ? createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, link)
                : createHitTestResult(WebView.HitTestResult.UNKNOWN_TYPE, null);
    }

    @Implementation
    protected void requestFocusNodeHref(Message message) {
        message.getData().putString("url", firstLink());
        message.sendToTarget();
    }

    @Implementation
    protected void setFindListener(WebView.FindListener listener) {
        findListener = listener;
    }

    /** Counts the word in the page's text (its markup left out) and reports the first match. */
    @Implementation
    protected void findAllAsync(String find) {
        Page page = index >= 0 ? pages.get(index) : null;
        String text = page != null && page.html != null ? page.html.replaceAll("<[^>]*>", " ").toLowerCase() : "";
        matches = 0;
        for (int at = find.isEmpty() ? -1 : text.indexOf(find.toLowerCase()); at >= 0; at = text.indexOf(find.toLowerCase(), at + 1)) {
            matches++;
        }
        activeMatch = 0;
        reportFind();
    }

    @Implementation
    protected void findNext(boolean forward) {
        if (matches > 0) {
            activeMatch = (activeMatch + (forward ? 1 : matches - 1)) % matches;
            reportFind();
        }
    }

    @Implementation
    protected void clearMatches() {
        matches = 0;
    }

    private void reportFind() {
        handler.post(() -> {
            if (findListener != null) {
                findListener.onFindResultReceived(activeMatch, matches, true);
            }
        });
    }

    /** The main frame's request, as the page's client is asked about it. */
    private static class Request implements WebResourceRequest {
        final Uri url;
        final Map<String, String> headers;

        Request(String url, Map<String, String> headers) {
            this.url = Uri.parse(url);
            this.headers = headers;
        }

        @Override
        public Uri getUrl() {
            return url;
        }

        @Override
        public boolean isForMainFrame() {
            return true;
        }

        @Override
        public boolean isRedirect() {
            return false;
        }

        @Override
        public boolean hasGesture() {
            return true;
        }

        @Override
        public String getMethod() {
            return "GET";
        }

        @Override
        public Map<String, String> getRequestHeaders() {
            return headers;
        }
    }
}
