package unnamed;

import android.os.Message;

import java.lang.reflect.Method;

/**
 * Replacements that BrowserScrollView installs (through DalvikInterceptor, before KitKat only) for
 * the old WebView's HTML5 video proxy (handleMessage, enterFullScreenVideo) and for
 * CookieManager.getCookie. Once swapped in, these run with the hooked object as {@code this}; each
 * hands the call on to the original method, which DalvikInterceptor.hookMethod returned and which
 * is kept here. The video message codes read from the proxy class are kept too (-1 when the class
 * lacks them). Installed once per process.
 */
public class VideoHooks {
    public static boolean installed;
    public static int playMessage = -1;
    public static int enterFullscreenMessage = -1;
    public static Method handleMessageHook;
    public static Method enterFullscreenHook;
    public static Method getCookieHook;

    private static Object callOriginal(Method original, Object target, Object... args) {
        if (original == null) {
            return null;
        }
        try {
            original.setAccessible(true);
            return original.invoke(target, args);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    public void handleMessage(Message msg) {
        callOriginal(handleMessageHook, this, msg);
    }

    public void enterFullScreenVideo(int layerId, String url) {
        callOriginal(enterFullscreenHook, this, layerId, url);
    }

    public String getCookie(String url, boolean privateBrowsing) {
        return (String) callOriginal(getCookieHook, this, url, privateBrowsing);
    }

    public String getCookie(String url) {
        return (String) callOriginal(getCookieHook, this, url);
    }
}
