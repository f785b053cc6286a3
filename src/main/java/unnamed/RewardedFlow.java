package unnamed;

import android.app.Activity;

/** A loaded AdMob rewarded video (AdLoaderHelper.RewardedAdLoader); destroying it frees the video. */
public class RewardedFlow extends AdFlow {
    public final RewardedVideo video;

    public RewardedFlow(RewardedVideo video, BaseNativeAd.RequestState state, int id, Activity activity, AdmobPlacement placement) {
        super(state, activity, id, placement);
        this.video = video;
    }

    @Override
    public void destroy() {
        super.destroy();
        video.destroy(getActivity());
    }
}
