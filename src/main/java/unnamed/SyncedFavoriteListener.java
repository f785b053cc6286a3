/*
 * Routes taps on synced favorites: a tap opens the URL in the browser and refreshes the host
 * fragment's pages, and a long tap shows the item menu.
 */
package unnamed;

import android.view.View;

import com.opera.android.browser.Browser;

public class SyncedFavoriteListener implements FavoriteAdapter.Listener {

   public final FavoritesHost host;

   public SyncedFavoriteListener(FavoritesHost favoritesHost){
      this.host = favoritesHost;
   }

   @Override
   public boolean onLongClick(final View view, final FavoriteItem item) {
      SyncedFavoritesFragment.showItemMenu(this.host.getContext(), item.getTitle(), item.getUrl());
      return true;
   }

   @Override
   public void onDataChanged() {
      ListenerUtils.onDataChanged(this);
   }

   @Override
   public void onClick(final View view, final FavoriteItem item) {
      // The host's fragment must be a SyncedFavoritesFragment, otherwise the cast after opening
      // the URL throws.
      SyncedItemsFragment.openInBrowser(item.getUrl(), Browser.NavigationSource.SyncedFavorite);
      ((SyncedFavoritesFragment)this.host.fragment).refreshPages();
   }
}
