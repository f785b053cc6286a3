package unnamed;

import com.opera.android.browser.Browser;
import com.opera.android.browser.BrowserGotoOperation;

/** Opens the free music screens; the free music page binds its click references to INSTANCE. */
public final class PlaylistNavigator {
    public static final PlaylistNavigator INSTANCE = new PlaylistNavigator();

    private PlaylistNavigator() {
    }

    /** Opens url in a new browser tab. */
    public final void openUrl(String url) {
        BrowserGotoOperation.Builder builder = BrowserGotoOperation.forUrl(url);
        builder.source = Browser.NavigationSource.External;
        builder.newTab = true;
        builder.post();
    }
}
