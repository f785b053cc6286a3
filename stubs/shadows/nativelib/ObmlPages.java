package nativelib;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.opera.android.browser.BrowserContextMenuInfo;
import com.opera.android.browser.obml.OBMLView;
import com.opera.android.browser.obml.Platform;
import com.opera.android.browser.obml.TrafficRouter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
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
 *
 * A page that arrived is its own text (tags stripped, the head left out), laid out plainly: a
 * character a cell of CELL_WIDTH x LINE_HEIGHT document units, rows as wide as the screen width
 * that the load names. Its size goes to the view as the zoom range (setZoomRange) whenever the view
 * asks for it; a zoom level is the page's width on the screen, from the view's width to four times
 * it, and the view's points convert to the page's by it. The selection is the page's: enabled at a
 * point on a word, it holds that word; either end moves to the character at a point (one on a line's
 * bottom edge is on that line); its areas are its first and last characters' cells. It lays out no links: no point has a context menu.
 */
public final class ObmlPages {
    private static final Pattern TITLE = Pattern.compile("<title>(.*?)</title>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern HIDDEN = Pattern.compile("<(head|script|style)\\b.*?</\\1\\s*>|<[^>]*>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final int CELL_WIDTH = 8;
    private static final int LINE_HEIGHT = 16;
    private static final Set<Long> documents = new HashSet<>();
    /** The live documents' pages that arrived. */
    private static final Map<Long, Page> pages = new HashMap<>();
    private static long lastDocument;

    /** A page's text, in rows of cells as wide as the page, and its selection (character offsets). */
    private static final class Page {
        final String text;
        final int width;
        int selectionStart;
        int selectionEnd;

        Page(String text, int width) {
            this.text = text;
            this.width = width;
        }

        int columns() {
            return width / CELL_WIDTH;
        }

        int height() {
            return (text.length() + columns() - 1) / columns() * LINE_HEIGHT;
        }

        /**
         * The character at a point, else -1; or the nearest character, where a point on a line's
         * bottom edge (a selection knob's, which hangs from it) is on that line.
         */
        int at(int x, int y, boolean nearest) {
            int column = x / CELL_WIDTH;
            int row = y / LINE_HEIGHT;
            if (nearest) {
                column = Math.max(0, Math.min(column, columns() - 1));
                row = Math.max(0, y > 0 && y % LINE_HEIGHT == 0 ? row - 1 : row);
                return Math.max(0, Math.min(row * columns() + column, text.length() - 1));
            }
            int index = row * columns() + column;
            return x < 0 || y < 0 || column >= columns() || index >= text.length() ? -1 : index;
        }

        /** A character's cell: x, y, width, height. */
        int[] area(int index) {
            return new int[] {index % columns() * CELL_WIDTH, index / columns() * LINE_HEIGHT, CELL_WIDTH, LINE_HEIGHT};
        }
    }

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
                String text = HIDDEN.matcher(html).replaceAll(" ").replaceAll("\\s+", " ").trim();
                report(loading, () -> {
                    synchronized (documents) {
                        pages.put(loading, new Page(text, Math.max(screenWidth, CELL_WIDTH)));
                    }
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
                pages.remove(document);
            }
        }

        @Implementation
        protected static boolean nativeHasSize(long document) {
            return page(document) != null;
        }

        /** The page's size and zoom range, for a view of the given size. */
        @Implementation
        protected void nativeUpdateZoomRange(long document, int width, int height) {
            Page page = page(document);
            if (page != null) {
                call("setZoomRange", ClassParameter.from(int.class, page.width), ClassParameter.from(int.class, page.height()),
                        ClassParameter.from(int.class, width), ClassParameter.from(int.class, 4 * width),
                        ClassParameter.from(int.class, 4 * width));
            }
        }

        @Implementation
        protected static int nativeGetScaledX(long document, int x, int y, int zoom) {
            Page page = page(document);
            return page == null ? 0 : (int) ((long) x * zoom / page.width);
        }

        @Implementation
        protected static int nativeGetScaledY(long document, int y, int zoom) {
            return nativeGetScaledX(document, y, 0, zoom);
        }

        @Implementation
        protected static int nativeGetDocumentX(long document, int x, int y, int zoom) {
            Page page = page(document);
            return page == null || zoom <= 0 ? 0 : (int) ((long) x * page.width / zoom);
        }

        @Implementation
        protected static int nativeGetDocumentY(long document, int y, int zoom) {
            return nativeGetDocumentX(document, y, 0, zoom);
        }

        /** No point has a link or an image: the page lays out none. */
        @Implementation
        protected BrowserContextMenuInfo nativeGetContextMenuInfo(long document, int x, int y, int zoom) {
            return null;
        }

        /** Enabled at a point on a word, the selection holds the word; disabled, it holds nothing. */
        @Implementation
        protected static void nativeSelectionEnable(long document, boolean enable, int x, int y) {
            Page page = page(document);
            if (page == null) {
                return;
            }
            int at = enable ? page.at(x, y, false) : -1;
            if (at < 0 || Character.isWhitespace(page.text.charAt(at))) {
                page.selectionStart = page.selectionEnd = 0;
                return;
            }
            page.selectionStart = at;
            while (page.selectionStart > 0 && !Character.isWhitespace(page.text.charAt(page.selectionStart - 1))) {
                page.selectionStart--;
            }
            page.selectionEnd = at;
            while (page.selectionEnd < page.text.length() && !Character.isWhitespace(page.text.charAt(page.selectionEnd))) {
                page.selectionEnd++;
            }
        }

        @Implementation
        protected static boolean nativeSelectionHasText(long document) {
            Page page = page(document);
            return page != null && page.selectionStart < page.selectionEnd;
        }

        @Implementation
        protected static String nativeSelectionGetText(long document) {
            Page page = page(document);
            return page == null ? null : page.text.substring(page.selectionStart, page.selectionEnd);
        }

        /** The first selected character's cell: x, y, width, height. */
        @Implementation
        protected static int[] nativeSelectionGetStartArea(long document) {
            Page page = page(document);
            return page == null ? new int[4] : page.area(page.selectionStart);
        }

        /** The last selected character's cell, from its right edge. */
        @Implementation
        protected static int[] nativeSelectionGetEndArea(long document) {
            Page page = page(document);
            if (page == null) {
                return new int[4];
            }
            int[] area = page.area(Math.max(page.selectionEnd - 1, 0));
            area[0] += CELL_WIDTH;
            area[2] = 0;
            return area;
        }

        /** The selection starts at the character nearest the point, before its end. */
        @Implementation
        protected static void nativeSelectionSetStart(long document, int x, int y) {
            Page page = page(document);
            if (page != null && page.selectionStart < page.selectionEnd) {
                page.selectionStart = Math.min(page.at(x, y, true), page.selectionEnd - 1);
            }
        }

        /** The selection ends after the character nearest the point, past its start. */
        @Implementation
        protected static void nativeSelectionSetEnd(long document, int x, int y) {
            Page page = page(document);
            if (page != null && page.selectionStart < page.selectionEnd) {
                page.selectionEnd = Math.max(page.at(x, y, true) + 1, page.selectionStart + 1);
            }
        }

        private static Page page(long document) {
            synchronized (documents) {
                return pages.get(document);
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
