package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.webkit.WebView;

/**
 * Package manager look-ups bound to one context, and the package of the WebView provider in use.
 */
public class PackageInfoHelper {
    public final Context context;

    public PackageInfoHelper(Context context) {
        this.context = context;
    }

    public PackageInfo getPackageInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(packageName, flags);
    }

    /**
     * The package that provides WebView, or null if it cannot be told. Before API 26 it is read
     * from the framework's WebView factory, which knows it only once a WebView has been loaded.
     */
    @SuppressLint("PrivateApi")
    public static PackageInfo getPackageInfo(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return WebView.getCurrentWebViewPackage();
        }
        try {
            Class<?> factory = Class.forName("android.webkit.WebViewFactory");
            return (PackageInfo) factory.getMethod("getLoadedPackageInfo").invoke(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
