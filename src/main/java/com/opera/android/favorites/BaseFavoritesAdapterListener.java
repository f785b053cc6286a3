/*
 * Shared click handling for favourite grid items. A click opens the item. A long click builds a
 * context menu, shows it through the app's popup shower and then calls the subclass hook
 * onMenuShown. The last menu shown is kept in popup, so onDataChanged can cancel it when the
 * adapter's data changes. The nested event classes wrap a non-null favourite.
 */
package com.opera.android.favorites;

import android.content.Context;
import android.view.View;

import com.opera.mini.pro.R;

import unnamed.AppUtils;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.FavoriteAdapter;
import unnamed.FavoriteItem;
import unnamed.FavoritesMenuListener;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import unnamed.LocalFavoriteItem;
import unnamed.MenuPopupView;
import unnamed.PopupMenu;
import unnamed.PopupView;
import unnamed.ViewGroupBackHandler;

public abstract class BaseFavoritesAdapterListener implements FavoriteAdapter.Listener {
    public static final Companion Companion = new Companion(null);
    public final Context context;
    public PopupView popup;

    public BaseFavoritesAdapterListener(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    @Override
    public boolean onLongClick(View v, FavoriteItem favorite) {
        Intrinsics.checkNotNullParameter(v, "v");
        Intrinsics.checkNotNullParameter(favorite, "favorite");
        boolean canOpenInNewTab = favorite instanceof LocalFavoriteItem;
        boolean isHubFavorite = false;
        if (favorite.hasUrl()) {
            isHubFavorite = StringsKt.startsWith(favorite.getUrl(), "browser://hub", false);
        }
        // Hub entries and folders cannot be edited.
        boolean kebabEdit = !isHubFavorite && !favorite.isFolder();
        PopupMenu popupMenu = new PopupMenu(context, new FavoritesMenuListener(favorite), true);
        popupMenu.showAt(v, 8388611);
        if (canOpenInNewTab) {
            popupMenu.addItem(R.string.speed_dials_open_in_new_tab, R.string.glyph_speed_dials_open_in_new_tab);
        }
        if (kebabEdit) {
            popupMenu.addItem(R.string.edit_button, R.string.glyph_pen_normal);
        }
        popupMenu.addItem(R.string.remove_button, R.string.glyph_trashcan_normal);
        PopupView interceptableView = new MenuPopupView(popupMenu);
        interceptableView.preferredPlacement = null;
        interceptableView.fixedAnchor = true;
        Intrinsics.checkNotNullExpressionValue(interceptableView, "popup");
        // Kept so that onDataChanged can cancel this menu later.
        popup = interceptableView;
        ViewGroupBackHandler popupShower = AppUtils.getPopupShower(context);
        PopupView interceptableView2 = popup;
        Intrinsics.checkNotNull(interceptableView2);
        popupShower.show(interceptableView2);
        // The subclass hook runs only after the popup has been handed to the shower.
        onMenuShown(v, favorite);
        return true;
    }

    @Override
    public void onDataChanged() {
        // Cancels any open menu and clears the reference; when no menu is open, it only sets the
        // field to null again.
        PopupView popupView = popup;
        if (popupView != null) {
            popupView.cancel();
        }
        popup = null;
    }

    @Override
    public void onClick(View v, FavoriteItem favorite) {
        Intrinsics.checkNotNullParameter(v, "v");
        Intrinsics.checkNotNullParameter(favorite, "favorite");
        // A plain click clears any selection on the item and opens it.
        favorite.setSelected(false);
        favorite.open(false);
    }

    public abstract void onMenuShown(View view, FavoriteItem favoriteItem);

    /**
     * Base for the edit and remove events; the Kotlin check throws if the favourite is null.
     */
    public static abstract class FavoriteEvent {
        public final FavoriteItem favorite;

        public FavoriteEvent(FavoriteItem favoriteItem) {
            Intrinsics.checkNotNullParameter(favoriteItem, "favorite");
            favorite = favoriteItem;
        }
    }

    public static final class FavoriteEditEvent extends FavoriteEvent {
        public FavoriteEditEvent(FavoriteItem favoriteItem) {
            super(favoriteItem);
            Intrinsics.checkNotNullParameter(favoriteItem, "favorite");
        }
    }

    public static final class FavoriteRemoveEvent extends FavoriteEvent {
        public FavoriteRemoveEvent(FavoriteItem favoriteItem) {
            super(favoriteItem);
            Intrinsics.checkNotNullParameter(favoriteItem, "favorite");
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }
}
