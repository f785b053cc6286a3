/*
 * A type that accepts a View.OnClickListener to register.
 */
package unnamed;

import android.view.View;

public interface OnClickRegistrar {
  void setOnClickListener(View.OnClickListener listener);
}
