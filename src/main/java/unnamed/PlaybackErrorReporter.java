package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * Reports a media playback failure: what kind of media, what was played and why it failed.
 */
public final class PlaybackErrorReporter {
    public static final String TAG = "MediaPlayback";

    private PlaybackErrorReporter() {
    }

    public static void report(Context context, ContentTypes.ContentType type, MediaRequest request,
            String message) {
        Log.w(TAG, type + " playback failed for " + request.getUrl() + ": " + message);
    }
}
