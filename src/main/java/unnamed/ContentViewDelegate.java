package unnamed;

import android.view.View;

/**
 * Binds a Yandex native ad row through its NativeAdBinder4; the SDK binder sets the texts and
 * handles the ad's clicks itself.
 */
public class ContentViewDelegate extends IconLayoutState {
    public final NativeAdBinder4 binder;

    public ContentViewDelegate(View view, NativeAdBinder4 binder, ClickTracker clickTracker, int imageLayout) {
        super(view);
        this.binder = binder;
    }

    @Override
    public void bindAd(AdMobAd ad, ExpiringItem item, AdStyle style, View.OnClickListener clickListener) {
        if (item instanceof YandexNativeAdItem) {
            binder.bindAd(((YandexNativeAdItem) item).nativeAd);
        }
    }
}
