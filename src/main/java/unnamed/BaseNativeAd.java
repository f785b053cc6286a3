package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Ad item that keeps its request state and, optionally, the activity it was created for.
 */
public abstract class BaseNativeAd extends ExpiringItem {

    /**
     * Weak so the ad does not keep the activity alive; null when no activity was given.
     */
    public final WeakReference<Activity> activityRef;
    @Exposed
    public int[] mFakePayload;
    public final RequestState state;
    public int openCount;
    public int completeCount;
    public RequestListener listener;

    /**
     * A null Request falls back to Options.defaultConfig, so Options must never be null.
     */
    public BaseNativeAd(String uid, String title, String description, String summary,
                        String network, String image, String format,
                        RequestState state, Activity activity, MessageConfig Request, AdPlacement Options) {
        super(uid, title, description, summary, network, image, format, (Request == null) ? Options.defaultConfig : Request, Options);
        this.state = state;
        activityRef = (activity != null) ? new WeakReference<>(activity) : null;
        // The back link lets RequestState.open() and complete() update this ad's counters and
        // reach its listener.
        if (this.state != null)
            this.state.owner = this;
    }

    public BaseNativeAd(String uid, String title, String description, String summary,
                        String network, String image, String format,
                        RequestState state, AdPlacement Options) {
        this(uid, title, description, summary, network, image, format, state, null, null, Options);
    }

    public BaseNativeAd(RequestState state, Activity activity, int timeout, AdPlacement Options) {
        // The sixth argument carries Options.key and timeout joined by a comma, e.g. key "k" with
        // timeout 30 gives "k,30".
        this("", "", null, null, "", Options.adKey + "," + timeout, "", state, activity, null, Options);
    }

    @Override
    public void onReady() {
        // Detaches the state and listener, so later open() or complete() calls no longer count or
        // notify this ad.
        if (state != null)
            state.owner = null;
        listener = null;
    }

    /** The ad's content hash; a subclass may identify its ads otherwise. */
    public Integer getAdHash() {
        return super.computeHash();
    }

    @Override
    public Integer computeHash() {
        return getAdHash();
    }

    @Override
    public final Activity getActivity() {
        return (activityRef != null) ? activityRef.get() : null;
    }

    /**
     * Indicates whether the ad has been opened at least once.
     */
    @Override
    public final boolean isSticky() {
        return openCount > 0;
    }

    /**
     * Indicates whether the ad was created with an activity.
     */
    @Override
    public final boolean requiresActivity() {
        return activityRef != null;
    }

    /**
     * Indicates whether the request for the ad is marked silent.
     */
    @Override
    public final boolean isVisible() {
        return state != null && state.silent;
    }

    /**
     * Indicates whether the request for the ad is marked primary.
     */
    @Override
    public final boolean isDismissed() {
        return state != null && state.primary;
    }

    public interface RequestListener {
        void onEvent(BaseNativeAd ad);
    }

    /**
     * Request settings used for the ad.
     * Also counts opens and completions of the ad it is attached to.
     */
    public static class RequestState {
        public final boolean primary;
        public final boolean silent;
        /**
         * Set by the ad constructor and cleared by onReady(); while null, open() and complete() do
         * nothing.
         */
        public BaseNativeAd owner;

        public RequestState(boolean primary, boolean silent) {
            this.primary = primary;
            this.silent = silent;
        }

        public void complete() {
            if (owner != null) {
                // The count is raised before the listener runs, so the listener sees the updated
                // value.
                owner.completeCount++;
                if (owner.listener != null)
                    owner.listener.onEvent(owner);
            }
        }

        /**
         * Counts only; unlike complete(), no listener is notified.
         */
        public void open() {
            if (owner != null)
                owner.openCount++;
        }
    }
}
