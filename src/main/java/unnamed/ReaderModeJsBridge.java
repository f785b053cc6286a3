package unnamed;

import android.webkit.JavascriptInterface;

/**
 * The reader-mode article page's script interface: each call the page makes is handed to the
 * callback on the main thread.
 */
public class ReaderModeJsBridge {
    public interface Callback {
        void onReadableChanged(boolean readable);

        void onTapToFull();

        void onTapToSeeAll();

        void onMessage(String url);
    }

    public final Callback callback;

    public ReaderModeJsBridge(Callback callback) {
        this.callback = callback;
    }

    @JavascriptInterface
    public void onReadableChanged(boolean readable) {
        MainThread.post(() -> callback.onReadableChanged(readable));
    }

    @JavascriptInterface
    public void onTapToFull() {
        MainThread.post(callback::onTapToFull);
    }

    @JavascriptInterface
    public void onTapToSeeAll() {
        MainThread.post(callback::onTapToSeeAll);
    }

    @JavascriptInterface
    public void onMessage(String url) {
        MainThread.post(() -> callback.onMessage(url));
    }
}
