/*
 * WebView that runs JavaScript through evaluateJavascript when the platform supports it and
 * through a javascript: URL otherwise. It probes that support once and shares the result across
 * all instances in the static javascriptSupport. It also runs a pending touch action once on the
 * next touch event.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.webkit.ValueCallback;
import android.webkit.WebView;

public class JsAwareWebView extends WebView {

    public interface TouchListener {}

    public enum JavascriptSupport{NOT_CHECKED, AVAILABLE, UNAVAILABLE}

    public static JavascriptSupport javascriptSupport = JavascriptSupport.NOT_CHECKED;

    public boolean attached;
    public Runnable pendingTouchAction;
    public TouchListener touchListener;

    public JsAwareWebView(Context context) {
        super(context);
    }

    public void executeJs(String code) {
        // false means the code was not run, so it is sent again as a URL; for example "f()" loads
        // "javascript:f()".
        if(!evaluateJavascriptSafely(code, null)) {
            loadUrl("javascript:" + code);
        }
    }

    public int getScrollRange() {
        return this.computeVerticalScrollRange();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public boolean evaluateJavascriptSafely(String js, ValueCallback<String> callback) {
        boolean enabled = false;
        JavascriptSupport available = JavascriptSupport.AVAILABLE;

        MainThread.init();
        // Below KitKat, enabled stays false and the caller falls back to the URL path.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Probe once whether evaluateJavascript works; the result is shared by all instances
            if(javascriptSupport == JavascriptSupport.NOT_CHECKED) {
                try {
                    super.evaluateJavascript("", null);
                    javascriptSupport = available;
                } catch(IllegalStateException e) {
                    // An IllegalStateException from the empty probe script marks support as
                    // unavailable for the rest of the process.
                    javascriptSupport = JavascriptSupport.UNAVAILABLE;
                }
            }

            if(javascriptSupport == available) {
                enabled = true;
            }
        }

        if(enabled) {
            super.evaluateJavascript(js, null);
        }

        return enabled;
    }

    @Override
    public void evaluateJavascript(String js, ValueCallback<String> callback) {
        super.evaluateJavascript(js, callback);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(!this.attached) {
            this.attached = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(this.pendingTouchAction != null) {
            // Cleared before running, so an action that sets a new pending action keeps it for the
            // following touch.
            Runnable touchAction = this.pendingTouchAction;

            this.pendingTouchAction = null;
            touchAction.run();
        }

        // The event is still passed on to WebView's own handling.
        return super.onTouchEvent(event);
    }
}
