package unnamed;

import android.os.Bundle;

/**
 * Favorite bar action of type {@code SHOW_FAVORITE}: opens one favorite, named by its id or, when
 * the id is unknown (-1), by its url.
 */
public class FavoriteItemAction extends FavoriteBarAction {
    public final long favoriteId;
    public final String url;

    public FavoriteItemAction(long favoriteId, String url, IntentRouter2.Destination destination) {
        super(destination);
        this.favoriteId = favoriteId;
        this.url = url;
    }

    @Override
    public BarType getBarType() {
        return BarType.SHOW_FAVORITE;
    }

    @Override
    public boolean isShowingAds() {
        return false;
    }

    @Override
    public Bundle toBundle() {
        // The keys are the ones IntentRouter reads back for ACTIVATE_FAVORITE.
        Bundle bundle = super.toBundle();
        bundle.putLong("fav_bar_id", favoriteId);
        bundle.putString("fav_bar_url", url);
        return bundle;
    }
}
