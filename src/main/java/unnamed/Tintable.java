/*
 * Accepts tinting as a single color, a state-dependent color list, or a PorterDuff blend mode.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

/** Supports tint operations. */
public interface Tintable {

  void setTint(int color);

  void setTintList(ColorStateList tint);

  void setTintMode(PorterDuff.Mode tintMode);
}
