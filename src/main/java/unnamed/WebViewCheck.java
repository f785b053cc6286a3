package unnamed;

import android.os.Build;
import android.webkit.WebView;

/** Fails with a NullPointerException when the device has no WebView package (ViewUtils2.getUserAgent). */
public final class WebViewCheck {
    public static void check() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && WebView.getCurrentWebViewPackage() == null) {
            throw new NullPointerException("No WebView package");
        }
    }
}
