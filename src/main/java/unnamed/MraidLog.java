package unnamed;

import android.util.Log;

/** Log of the MRAID views (MediaView logs when it resumes a paused MRAID web view). */
public final class MraidLog {
    public static final String TAG = "MRAID";

    public static void log() {
        Log.d(TAG, "resume");
    }
}
