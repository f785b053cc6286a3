/*
 * Turns the favorites menu-shown event into the start of a drag for that favorite. The drag
 * controller comes from a supplier that is queried each time the event fires, not fixed at
 * construction.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.View;

import com.opera.android.favorites.BaseFavoritesAdapterListener;

public final class FavoriteDragListener extends BaseFavoritesAdapterListener {
  public final Supplier<DragHelper> dragProvider;

  public FavoriteDragListener(Context context, Supplier<DragHelper> dragProvider) {
    super(context);
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(dragProvider, "dragProvider");
    this.dragProvider = dragProvider;
  }

  @Override // com.opera.android.favorites.BaseFavoritesAdapterListener
  public void onMenuShown(View v, FavoriteItem favorite) {
    Intrinsics.checkNotNullParameter(v, "v");
    Intrinsics.checkNotNullParameter(favorite, "favorite");
    // The supplier may yield null, for example when no drag helper is available at the moment. In
    // that case the menu event does nothing.
    DragHelper controller = this.dragProvider.get();
    if (controller != null) {
      controller.startDrag(v, favorite);
    }
  }
}
