package unnamed;

import android.annotation.SuppressLint;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;

import com.opera.mini.pro.R;

/**
 * Downloads of blob: URLs, which only the page itself can read. The page is given a script whose
 * getBlobData(url) reads the blob and hands it back as a data: URL through the
 * BlobDownloadHookAPI interface; the hook then starts an ordinary download of that data URL.
 */
public class BlobDownloadHook {
    public static final RawResource script = RawResource.load(R.raw.blob_download_hook);

    public final JsAwareWebView webView;
    public final DownloadListener listener;

    @SuppressLint({"AddJavascriptInterface", "JavascriptInterface"})
    public BlobDownloadHook(JsAwareWebView webView, DownloadListener listener) {
        this.webView = webView;
        this.listener = listener;
        webView.addJavascriptInterface(this, "BlobDownloadHookAPI");
    }

    /** Called by the page's script, off the main thread, with the blob's content as a data: URL. */
    @JavascriptInterface
    public void onBlobData(String blobUrl, String dataUrl) {
        if (dataUrl == null || !dataUrl.startsWith("data:")) {
            return;
        }
        String mimeType = mimeTypeOf(dataUrl);
        long size = decodedSize(dataUrl);
        MainThread.post(() -> listener.onDownloadStart(dataUrl,
                webView.getSettings().getUserAgentString(), null, mimeType, size));
    }

    /** The MIME type a data: URL names, "application/octet-stream" when it names none. */
    public static String mimeTypeOf(String dataUrl) {
        int end = dataUrl.indexOf(',');
        String header = end < 0 ? dataUrl.substring(5) : dataUrl.substring(5, end);
        int semicolon = header.indexOf(';');
        String type = semicolon < 0 ? header : header.substring(0, semicolon);
        return type.isEmpty() ? "application/octet-stream" : type;
    }

    /** The number of bytes a base64 data: URL holds (the length of the text for other data URLs). */
    public static long decodedSize(String dataUrl) {
        int comma = dataUrl.indexOf(',');
        if (comma < 0) {
            return 0;
        }
        int length = dataUrl.length() - comma - 1;
        if (!dataUrl.substring(0, comma).endsWith(";base64")) {
            return length;
        }
        int padding = 0;
        if (dataUrl.endsWith("==")) {
            padding = 2;
        } else if (dataUrl.endsWith("=")) {
            padding = 1;
        }
        return (long) length * 3 / 4 - padding;
    }
}
