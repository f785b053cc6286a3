package unnamed;

import android.os.Bundle;

import com.opera.android.ResetUIOperation;
import com.opera.android.browser.Browser;
import com.opera.android.browser.BrowserGotoOperation;

/**
 * Favorite bar action of type {@code SHOW_ADS}: opens the url of an ad from the given provider.
 */
public class AdBarAction extends FavoriteBarAction {
    public final AdProvider2 provider;
    public final String url;

    public AdBarAction(AdProvider2 provider, String url, IntentRouter2.Destination destination) {
        super(destination);
        this.provider = provider;
        this.url = url;
    }

    @Override
    public BarType getBarType() {
        return BarType.SHOW_ADS;
    }

    @Override
    public boolean isShowingAds() {
        // Opens the ad's url as ShowFavoriteAction opens a favorite's.
        EventBus.dispatchEvent(new ResetUIOperation());
        BrowserGotoOperation.Builder builder = BrowserGotoOperation.forUrl(url);
        builder.source = Browser.NavigationSource.External;
        builder.post();
        return true;
    }

    @Override
    public Bundle toBundle() {
        // The keys are the ones IntentRouter reads back for ACTIVATE_FAVORITE.
        Bundle bundle = super.toBundle();
        bundle.putInt("fav_bar_ad_type", provider.ordinal());
        bundle.putString("fav_bar_url", url);
        return bundle;
    }
}
