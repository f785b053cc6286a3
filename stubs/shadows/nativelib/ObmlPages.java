package nativelib;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.opera.android.browser.obml.OBMLView;
import com.opera.android.browser.obml.Platform;
import com.opera.android.browser.obml.TrafficRouter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import unnamed.DataUsageStore;

/**
 * Plain stand-in for the library's OBML renderer, the engine of extreme data savings' pages. A url's
 * slot follows the compression mode that the Java side hands the library
 * (Platform.getSelectedCompressionMode): extreme keeps the page in OBML, high sends it to the web
 * view with Turbo, other modes name no slot. A load is a new document (a number, live until the
 * view releases it): its url is fetched off the main thread, and the load is reported on the main
 * thread through the view's callbacks for the renderer: connecting, the header (newHeader, then
 * readHeader with the url and the page's title, a page of its own in the history), progress done
 * and loadingStopped. Each document fetched is counted in the data savings as the library counts
 * the documents it serves (DataUsageStore.addStats): its bytes as uncompressed, their gzip size as
 * compressed. Only servers on this machine are reached: another url, or one that can't be
 * read, stops its load with an error (nothing received). A released document's load reports
 * nothing more. It draws nothing: a screenshot comes back blank.
 */
public final class ObmlPages {
    private static final Pattern TITLE = Pattern.compile("<title>(.*?)</title>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Set<Long> documents = new HashSet<>();
    private static long lastDocument;

    /** TrafficRouter: the slot of a url. */
    @Implements(TrafficRouter.class)
    public static class ShadowTrafficRouter {
        @Implementation
        protected static int nativeSlotForUrl(String url, String referrer, boolean userGesture, boolean mainFrame) {
            switch (Platform.getSelectedCompressionMode()) {
                case 'e':
                    return -10000;
                case 'h':
                    return 253;
                default:
                    return 0;
            }
        }
    }

    /** OBMLView: the renderer's set-up, its loads and its screenshots. */
    @Implements(OBMLView.class)
    public static class ShadowOBMLView {
        @RealObject
        private OBMLView view;

        @Implementation
        protected static void nativeStaticInit(int highlightColor) {
        }

        @Implementation
        protected static void setScrollBarDimensions(int thickness, int padding) {
        }

        @Implementation
        protected long nativeLoadDocument(String url, String referer, long document, String postBody, int tabId,
                int privateFlags, int screenWidth, int screenHeight, int loadFlags, boolean preload, int pageLoadId) {
            long loading;
            synchronized (documents) {
                loading = ++lastDocument;
                documents.add(loading);
            }
            Thread fetch = new Thread(() -> {
                report(loading, () -> view.connecting());
                byte[] fetched = fetch(url);
                if (fetched == null) {
                    // nothing received: the load stopped with an error
                    report(loading, () -> stopped(false, true));
                    return;
                }
                // the savings: the bytes fetched, and what they compress to
                int compressed = gzipSize(fetched);
                new Handler(Looper.getMainLooper()).post(() -> DataUsageStore.addStats(compressed, fetched.length, 0));
                String html = new String(fetched, StandardCharsets.UTF_8);
                Matcher title = TITLE.matcher(html);
                String pageTitle = title.find() ? title.group(1).trim() : null;
                report(loading, () -> {
                    call("newHeader", ClassParameter.from(int.class, 0), ClassParameter.from(int.class, 0));
                    call("readHeader", ClassParameter.from(String.class, url), ClassParameter.from(String.class, pageTitle),
                            ClassParameter.from(int.class, 0), ClassParameter.from(int.class, 65535),
                            ClassParameter.from(boolean.class, true), ClassParameter.from(boolean.class, false));
                    call("progressChanged", ClassParameter.from(int.class, 100), ClassParameter.from(int.class, 1),
                            ClassParameter.from(int.class, 1), ClassParameter.from(int.class, 0), ClassParameter.from(int.class, 0));
                    stopped(true, false);
                });
            }, "ObmlLoad");
            fetch.setDaemon(true);
            fetch.start();
            return loading;
        }

        @Implementation
        protected static void nativeRelease(long document) {
            synchronized (documents) {
                documents.remove(document);
            }
        }

        @Implementation
        protected static void nativeDrawScreenshot(long document, Bitmap bitmap, int x, int y, int zoom, int width,
                OBMLView.OBMLScreenshotReceiver receiver) {
            new Handler(Looper.getMainLooper()).post(() -> receiver.receiveScreenshot(bitmap));
        }

        /** Runs the report on the main thread while the document is live. */
        private static void report(long document, Runnable report) {
            new Handler(Looper.getMainLooper()).post(() -> {
                boolean live;
                synchronized (documents) {
                    live = documents.contains(document);
                }
                if (live) {
                    report.run();
                }
            });
        }

        /** loadingStopped: its first flag says the page arrived, its third that the load failed (nothing received). */
        private void stopped(boolean received, boolean failed) {
            call("loadingStopped", ClassParameter.from(boolean.class, received), ClassParameter.from(boolean.class, false),
                    ClassParameter.from(boolean.class, failed), ClassParameter.from(boolean.class, failed),
                    ClassParameter.from(boolean.class, false), ClassParameter.from(boolean.class, false),
                    ClassParameter.from(boolean.class, false), ClassParameter.from(boolean.class, false),
                    ClassParameter.from(boolean.class, false));
        }

        private void call(String callback, ClassParameter<?>... arguments) {
            ReflectionHelpers.callInstanceMethod(view, callback, arguments);
        }

        /** The document at the url, from a server on this machine; null for other urls or when it can't be read. */
        private static byte[] fetch(String url) {
            String host = Uri.parse(url).getHost();
            if (!url.startsWith("http") || !("localhost".equals(host) || "127.0.0.1".equals(host))) {
                return null;
            }
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    return out.toByteArray();
                }
            } catch (IOException e) {
                return null;
            }
        }

        /** The size of the bytes gzipped. */
        private static int gzipSize(byte[] bytes) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
                gzip.write(bytes);
            } catch (IOException e) {
                return bytes.length;
            }
            return out.size();
        }
    }
}
