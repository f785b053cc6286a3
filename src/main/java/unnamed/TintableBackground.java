/*
 * Contract for setting and reading a background tint ColorStateList and setting its PorterDuff
 * mode.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public interface TintableBackground {

    void setBackgroundTintList(ColorStateList color);

    ColorStateList getBackgroundTintList();

    void setBackgroundTintMode(PorterDuff.Mode mode);
}
