package unnamed;

import android.net.Uri;
import android.support.v4.media.MediaMetadataCompat;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The audio player's library, one for the app: the queue of tracks to play, each under its own
 * media id, with its entry and the tracker that reports its play time.
 */
public class MediaLibrary {
    public static MediaLibrary instance;

    /** The last media id handed out; the next track takes the next number. */
    public static long nextId;

    public final List<MediaMetadataCompat> queue = new ArrayList<>();
    /** The queue, under the name the player service reads it by. */
    public final List<MediaMetadataCompat> allMetadata = queue;
    public final Map<String, QueueEntry> entries = new HashMap<>();
    /** The entries, under the name the player service reads them by. */
    public final Map<String, QueueEntry> itemsById = entries;
    public final Map<String, ArticleCollection.PlaybackTracker> trackers = new HashMap<>();

    public static synchronized MediaLibrary getInstance() {
        if (instance == null) {
            instance = new MediaLibrary();
        }
        return instance;
    }

    /**
     * Queues the tracks of the tracker's playlist file (M3U or PLS), each under a new media id and
     * with the playlist's tracker, and returns how many were queued. A track without a title is
     * named after the last part of its path; a relative path is taken from the playlist's folder.
     */
    public int addPlaylist(ArticleCollection.PlaybackTracker tracker) throws IOException {
        AbstractFile playlist = tracker.item.location;
        List<PlaylistParser.PlaylistEntry> tracks = PlaylistParser.parse(playlist.openInputStream());
        int count = 0;
        for (PlaylistParser.PlaylistEntry track : tracks) {
            if (TextUtils.isEmpty(track.path)) {
                continue;
            }
            String mediaId = String.valueOf(nextId += 1L);
            Uri uri = resolve(playlist, track.path);
            String title = track.title != null ? track.title : uri.getLastPathSegment();
            MediaMetadataCompat metadata = new MediaMetadataCompat.Builder()
                    .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, mediaId)
                    .putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
                    .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, uri.toString())
                    .build();
            queue.add(metadata);
            entries.put(mediaId, new QueueEntry(mediaId, metadata));
            trackers.put(mediaId, tracker);
            count++;
        }
        return count;
    }

    /** A path with a scheme or an absolute path stands as it is; others are in the playlist's folder. */
    public static Uri resolve(AbstractFile playlist, String path) {
        Uri uri = Uri.parse(path);
        if (!TextUtils.isEmpty(uri.getScheme())) {
            return uri;
        }
        if (path.startsWith("/")) {
            return Uri.fromFile(new java.io.File(path));
        }
        AbstractFile folder = playlist.getParent();
        return folder != null ? AbstractFile.child(folder, path).getUri() : uri;
    }
}
