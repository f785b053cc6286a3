/*
 * Copies the bottom inset carried by the incoming insets into the behavior's field k, calls
 * V(false) on that behavior, and returns the same insets object unchanged.
 */
package unnamed;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class BottomSheetInsetsListener implements OnApplyWindowInsetsListener {
   public final BottomSheetBehavior behavior;

   public BottomSheetInsetsListener(BottomSheetBehavior behavior) {
      this.behavior = behavior;
   }

   @Override
   public WindowInsets2 onApplyWindowInsets(View view, WindowInsets2 windowInsets, InitialPadding initialPadding) {
      this.behavior.k = windowInsets.insets.getInsets().bottom;
      this.behavior.V(false);
      return windowInsets;
   }
}
