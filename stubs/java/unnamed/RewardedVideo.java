package unnamed;

import android.content.Context;

/**
 * Stand-in for the mobile ads library's rewarded video ad (RewardedVideoAd). No ad server stands
 * behind it: a load reports "no fill" (3), so there is never a video to show.
 */
public final class RewardedVideo {
    public final Context context;
    public RewardedVideoListener listener;
    public boolean immersiveMode;
    public boolean destroyed;

    public RewardedVideo(Context context) {
        this.context = context;
    }

    public void setListener(RewardedVideoListener listener) {
        this.listener = listener;
    }

    public void setImmersiveMode(boolean immersiveMode) {
        this.immersiveMode = immersiveMode;
    }

    public void loadAd(String adUnitId, AdMobRequest request) {
        if (listener != null) {
            listener.onRewardedVideoAdFailedToLoad(3);
        }
    }

    public void destroy(Context context) {
        destroyed = true;
        listener = null;
    }
}
