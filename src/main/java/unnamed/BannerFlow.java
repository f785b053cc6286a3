package unnamed;

import com.google.android.gms.ads.AdView;

/** A loaded AdMob banner (AdLoaderHelper.BannerAdLoader); destroying it destroys the banner view. */
public class BannerFlow extends BaseNativeAd {
    public final AdView adView;

    public BannerFlow(AdView adView, int id, BaseNativeAd.RequestState state, AdmobPlacement placement) {
        super(state, null, id, placement);
        this.adView = adView;
    }

    @Override
    public void destroy() {
        super.destroy();
        adView.destroy();
    }
}
