/*
 * Abstract base whose constructor accepts a View but stores nothing.
 */
package unnamed;

import android.view.View;

public abstract class ViewHolderBase2 {
   public ViewHolderBase2(View view) { }
}
