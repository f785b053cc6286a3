package unnamed;

/**
 * Reads the URL of a bridge's WebView; run on the main thread (MainThread.runBlocking), where
 * WebView may be asked.
 */
public class CurrentUrlCallable implements MainThread.BlockingTask<String> {
    public final DefaultBrowserBridge bridge;

    public CurrentUrlCallable(DefaultBrowserBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public String compute() {
        return bridge.webView.getUrl();
    }
}
