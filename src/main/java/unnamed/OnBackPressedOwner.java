/*
 * Exposes the dispatcher that handles back presses for its owner.
 */
package unnamed;

import androidx.activity.OnBackPressedDispatcher;

public interface OnBackPressedOwner
  extends
    Source2
{
  OnBackPressedDispatcher getOnBackPressedDispatcher();
}
