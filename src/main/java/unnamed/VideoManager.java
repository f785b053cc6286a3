package unnamed;

import android.content.Context;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * The pool of clip players, one a video url, and the sound setting that all clip views share.
 * Sound is off until a view turns it on.
 */
public class VideoManager {
    public static VideoManager instance;
    public final Map<Uri, ClipPlayer> players = new HashMap<>();
    public boolean soundOn;

    public static boolean isSoundOn() {
        return instance != null && instance.soundOn;
    }

    public static void setSoundOn(boolean soundOn) {
        obtainInstance().soundOn = soundOn;
    }

    /** The player for the url, made on first use. */
    public static ClipPlayer obtain(Context context, Uri url) {
        VideoManager manager = obtainInstance();
        ClipPlayer player = manager.players.get(url);
        if (player == null) {
            player = new ClipPlayer(context);
            manager.players.put(url, player);
        }
        return player;
    }

    /** The player for the url, or null when none was made. */
    public static ClipPlayer find(Context context, Uri url) {
        return instance == null ? null : instance.players.get(url);
    }

    public static void releaseAll() {
        if (instance == null) {
            return;
        }
        for (ClipPlayer player : instance.players.values()) {
            player.release();
        }
        instance.players.clear();
    }

    public static VideoManager obtainInstance() {
        if (instance == null) {
            instance = new VideoManager();
        }
        return instance;
    }
}
