/*
 * Builds a frame holding a full-size web view and lays it over the content view found for the
 * context and callbacks. It then loads the url and records the frame in the callbacks.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/** An ad's link opened in an in-app web view laid over the content of the ad's window. */
public class ExternalLaunchTask extends FrameLayout {
    public WebView webView;
    public UrlCallbacks urlCallbacks;

    public ExternalLaunchTask(Context context) {
        super(context);
    }

    public static ExternalLaunchTask create(Context context, String url, UrlCallbacks callbacks, WebSettingsHolder settings) {
        ExternalLaunchTask task = new ExternalLaunchTask(context);
        task.webView = new WebView(context);
        task.webView.getSettings().setJavaScriptEnabled(true);
        ViewUtils2.applyUserAgent(settings, task.webView.getSettings());
        // A plain WebViewClient makes links load inside this web view instead of handing the url
        // to another app.
        task.webView.setWebViewClient(new WebViewClient());
        task.addView(task.webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        View content = ViewUtils2.findContentView(context, callbacks);
        // When no ViewGroup content is found, the frame is not attached, yet the url still loads
        // and the frame is still recorded and returned.
        if (content instanceof ViewGroup) {
            ((ViewGroup) content).addView(task, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        task.webView.loadUrl(url);
        callbacks.webViewContainer = task;
        return task;
    }
}
