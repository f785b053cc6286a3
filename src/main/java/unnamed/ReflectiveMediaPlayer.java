/*
 * Points a MediaPlayer at a URL through two reflected methods held in static fields:
 * getLocalPlayerMethod is invoked on this object to get the player, and setDataSourceMethod is
 * invoked on that player with the context, the parsed Uri and a header map. Both fields must be
 * set before setDataSource is called. It returns true only when both reflective calls succeed.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class ReflectiveMediaPlayer {

    public static Method getLocalPlayerMethod;
    public static Method setDataSourceMethod;
    public static boolean hooked;

    @Exposed
    public boolean setDataSource(Context context, String uriString,
                                 String cookies, boolean isAppAsset) {
        String url = uriString;
        BuildInfo.checkUrl(url);
        Uri uri = Uri.parse(url);

        // The map carries the log-hiding flag for app assets and the cookie string when it is
        // non-empty.
        Map<String, String> headers = new HashMap<>();
        if (isAppAsset) {
            headers.put("x-hide-urls-from-log", "true");
        }
        if (!TextUtils.isEmpty(cookies)) {
            headers.put("Cookie", cookies);
        }

        MediaPlayer player;
        try {
            player = (MediaPlayer) getLocalPlayerMethod.invoke(this);
        } catch (IllegalAccessException | InvocationTargetException e) {
            return false;
        }
        // Any failure of the second call, including arguments that do not match the reflected
        // method, returns false instead of throwing.
        try {
            setDataSourceMethod.invoke(player, context, uri, headers);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
