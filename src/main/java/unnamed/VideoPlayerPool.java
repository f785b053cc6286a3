package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * One clip player a video, keyed by the video's id, so the feed and the clip's detail page share
 * the player of the same clip. Players live until releaseAll.
 */
public final class VideoPlayerPool {
    public static final Map<String, ClipPlayer> players = new HashMap<>();

    /** The video's player, made on first use. */
    public static ClipPlayer obtain(Context context, Post.Video video) {
        ClipPlayer player = players.get(video.id3);
        if (player == null) {
            player = new ClipPlayer(context);
            players.put(video.id3, player);
        }
        return player;
    }

    /** The video's player, or null when none was made. */
    public static ClipPlayer find(Context context, Post.Video video) {
        return players.get(video.id3);
    }

    public static void releaseAll() {
        for (ClipPlayer player : players.values()) {
            player.release();
        }
        players.clear();
    }
}
