/*
 * Mutable tint settings: a colour list and a blend mode, each paired with a flag.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public class TintInfo {

    public ColorStateList tint;

    public PorterDuff.Mode tintMode;

    public boolean hasTintMode;

    public boolean hasTint;
}
