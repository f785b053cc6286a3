/*
 * Wraps a click and a long-click listener in an item of a given type with no second base value,
 * and sends clicks to the click listener.
 */
package unnamed;

import android.view.View;

public final class ClickableItem extends BaseItem {
   public final View.OnClickListener clickListener;
   public final View.OnLongClickListener longClickListener;

   public ClickableItem(int itemType, View.OnClickListener clickListener, View.OnLongClickListener longClickListener) {
      super(itemType, null);
      this.clickListener = clickListener;
      this.longClickListener = longClickListener;
   }

   @Override
   public void click(View view) {
      // Throws NullPointerException if the item was built with a null click listener.
      this.clickListener.onClick(view);
   }
}
