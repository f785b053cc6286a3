/*
 * Static helpers that share one lazily created WebView and set up WebView storage paths, cookies
 * and start-page URLs, all through static state. initPaths must run before configureWebView
 * because it sets the app cache and database paths and the user-agent flag that configureWebView
 * reads. initWebView configures only once, guarded by the initialized flag. Start pages are data
 * URLs that carry the page name inside an HTML comment, and extractStartPageUrl reads the name
 * back with a regex.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.DeviceID;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.opera.android.browser.UserAgent;

import java.io.File;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebViewHelper {

    /**
     * The lazy group stops at the first following "--", so a page name containing "--" comes back
     * cut short at that point.
     */
    public static final Pattern OPERA_PAGE_PATTERN = Pattern.compile("--OperaPage=(.*?)--");

    public static boolean webViewDebugEnabled;

    public static boolean initialized;

    public static boolean isChromeUserAgent;

    public static boolean syncSuspended;

    /**
     * Created on the first getSharedWebView call and reused after that.
     */
    public static WebView webView;

    public static String fileSystemPath;
    public static String databasePath;
    public static String appCachePath;

    public static void clearCache2(boolean cleanDiskFiles) {
        getSharedWebView().clearCache(cleanDiskFiles);
    }

    public static void configureWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setAppCachePath(appCachePath);
        settings.setAppCacheEnabled(true);

		// Database storage is skipped only when the device is flagged restricted and the API level
		// is below Lollipop.
		if (!DeviceFlags.CURRENT.restricted || Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			settings.setDatabasePath(databasePath);
			settings.setDatabaseEnabled(true);
		}

		String devId = DeviceID.DevicecID();
		// Applies only when the user agent lacked the token tested in initPaths and the
		// lower-cased device ID contains the vendor name tested here.
		if (!isChromeUserAgent && devId != null
				&& devId.toLowerCase(Locale.US).contains("samsung")) {

			// The path is built once and kept in the static field, so later WebViews reuse the
			// same directory.
			if (fileSystemPath == null) {
				File f = webView.getContext().getApplicationContext()
						.getCacheDir();
				String cachePath = f.getAbsolutePath();
				fileSystemPath = cachePath + "/webviewFilesystem";
				ensureDirectory(fileSystemPath);
			}
			// Called reflectively by name, so this code compiles against SDKs that lack the
			// setter.
			AppUtils2.invokeMethodQuietly(settings, "setFileSystemPath",
					new Class[]{String.class}, fileSystemPath);
		}

		// 50 * 1024 * 1024 = 52,428,800 bytes.
		settings.setAppCacheMaxSize(50 * 1024 * 1024);
    }

    public static void ensureDirectory(String path) {
        File f = new File(path);
        // An existing directory is kept; anything else at the path is deleted first, then mkdirs
        // creates the directory and any missing parents.
        if (f.exists() && f.isDirectory()) return;
        f.delete();
        f.mkdirs();
    }

    public static void initCookies() {
        MainThread.shutdown();
        // getInstance is called for its side effect; the returned manager is discarded.
        CookieManager.getInstance();
    }

    public static String extractStartPageUrl(String uri) {
        if (uri != null) {
            Matcher matcher = OPERA_PAGE_PATTERN.matcher(uri);
            // find, not matches, so the marker may appear anywhere in the URI and only the first
            // one counts; a null URI or a URI without the marker gives null.
            if (matcher.find()) {
                return matcher.group(1);
            }
        }
        return null;
    }

    /**
     * Builds a data URL for an empty start page tagged with the given page name.
     */
    public static String buildStartPageHtml(String pageName) {
        // For the page name home this ends in a comment holding the marker and home, which
        // extractStartPageUrl turns back into home.
        return StringUtils.concatThreeStrings("data:text/html,<title>Start Page</title><!--OperaPage=", pageName, "-->");
    }

    public static WebView getSharedWebView() {
        MainThread.init();
        // Built with the application context on the first call; every later call returns the same
        // instance.
        if (webView == null) {
            webView = new WebView(AppContext.context);
        }
        return webView;
    }

    public static void initPaths(Context context) {
        String cachePath = context.getCacheDir().getAbsolutePath();
        appCachePath = cachePath + "/webviewAppCache";
        ensureDirectory(appCachePath);

        databasePath = cachePath + "/webviewDatabases";
        ensureDirectory(databasePath);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // True only on KitKat and later, and only when the user agent contains the token
            // tested here.
            isChromeUserAgent = (UserAgent.getUserAgent().contains(" Chrome/"));
        } else {
            isChromeUserAgent = false;
        }
        // Uses the application context from AppContext, not the context passed in, which served
        // only to find the cache directory.
        CookieSyncManager.createInstance(AppContext.context);
    }

    public static void initWebView() {
        MainThread.init();
        // The flag is set before configuring, so a second call returns early even if the first
        // call threw partway through.
        if (initialized) {
            return;
        }
        initialized = true;
        getSharedWebView().getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        ProxyManager.applyProxy(AppContext.context, ProxyManager.requestedProxy, false, 0);
    }

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.P)
    public static void setDirectorySuffix(String suffix) {
        // setDataDirectorySuffix exists only from API 28, so on older versions this method does
        // nothing.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WebView.setDataDirectorySuffix(suffix);
        }
    }
}
