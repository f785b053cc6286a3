/*
 * Opens a favorite-bar entry: the UI is reset first, then the stored id is tried before the URL.
 * The id and URL also round-trip through a Bundle under fixed keys.
 */
package unnamed;

import android.os.Bundle;

import com.opera.android.ResetUIOperation;
import com.opera.android.browser.Browser;
import com.opera.android.browser.BrowserGotoOperation;

/**
 * Opens a saved favorite by id, or its URL when no such favorite exists.
 */
public class ShowFavoriteAction extends FavoriteBarAction {

    /**
     * The value -1 means no favorite id, so only the URL is used.
     */
    public final long favoriteId;
    public final String url;

    public ShowFavoriteAction(long id, String url, IntentRouter2.Destination destination) {
        super(destination);
        this.favoriteId = id;
        this.url = url;
    }

    /**
     * Both paths end by returning true.
     */
    @Override
    public boolean isShowingAds() {
        EventBus.dispatchEvent(new ResetUIOperation());

        if (favoriteId != -1) {
            SavedPageHolder model = (SavedPageHolder) AppContext.getFavoriteManager();
            FavoriteItem bookmark = model.findSpeedDialByID(favoriteId);
            if (bookmark != null) {
                // open is called with false.
                bookmark.open(false);
                return true;
            }
        }

        // No matching favorite: open its URL instead
        BrowserGotoOperation.Builder builder = BrowserGotoOperation.forUrl(url);
        // The fallback navigation is marked as external, uses the default mode target and allows
        // cached content.
        builder.source = Browser.NavigationSource.External;
        builder.modeTarget = BrowserGotoOperation.ModeTarget.DEFAULT;
        builder.useCache = true;
        builder.post();
        return true;
    }

    @Override
    public Bundle toBundle() {
        Bundle result = super.toBundle();
        // These keys must match whatever reads the bundle back.
        result.putLong("fav_bar_id", favoriteId);
        result.putString("fav_bar_url", url);
        return result;
    }

    @Override
    public BarType getBarType() {
        return BarType.SHOW_FAVORITE;
    }
}
