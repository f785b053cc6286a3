package unnamed;

import com.opera.android.browser.Browser;
import com.opera.android.browser.BrowserGotoOperation;

/** Opens the free music screens; the free music page binds its click references to INSTANCE. */
public final class PlaylistNavigator {
    public static final PlaylistNavigator INSTANCE = new PlaylistNavigator();

    private PlaylistNavigator() {
    }

    /** The remote config with the free music site's URL templates. */
    public final RemoteConfigDefaults getFreeMusicConfig() {
        return (RemoteConfigDefaults) AppContext.getRemoteDefaults();
    }

    /** Opens the free music site's page of the country. */
    public final void showCountry(Country country) {
        String urlTemplate = getFreeMusicConfig().remoteConfig.getString(RemoteConfigDefaults.DefaultUrl.COUNTRY_URL.key);
        openUrl(urlTemplate.replace("{countryCode}", country.code));
    }

    /** Opens url in a new browser tab. */
    public final void openUrl(String url) {
        BrowserGotoOperation.Builder builder = BrowserGotoOperation.forUrl(url);
        builder.source = Browser.NavigationSource.External;
        builder.newTab = true;
        builder.post();
    }
}
