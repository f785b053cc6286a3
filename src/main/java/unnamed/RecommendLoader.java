package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The clips recommended for one card: loaded once, while loading the callbacks of later plays
 * wait in pendingCallbacks.
 */
public class RecommendLoader {
    public List<RecommendedClip> recommendations;
    public boolean loading;
    public final List<RecommendReadyCallback> pendingCallbacks = new ArrayList<>();

    /** Keeps the loaded clips and delivers them to every waiting callback. */
    public void onLoaded(List<RecommendedClip> clips) {
        recommendations = clips;
        loading = false;
        List<RecommendReadyCallback> callbacks = new ArrayList<>(pendingCallbacks);
        pendingCallbacks.clear();
        for (RecommendReadyCallback callback : callbacks) {
            callback.deliver();
        }
    }

    /** A failed load drops the waiting callbacks; the next play asks again. */
    public void onFailed() {
        loading = false;
        pendingCallbacks.clear();
    }
}
