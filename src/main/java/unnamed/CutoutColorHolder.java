/*
 * Holds a view and an observed color property whose changes invalidate that view, plus a Cutout
 * built from an empty list and the starting color. The color getter reads the delegate through the
 * property reference stored in $$delegatedProperties.
 */
package unnamed;

import kotlin.properties.ReadWriteProperty;

import kotlin.reflect.KProperty;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import com.opera.hype.image.editor.Cutout;

public final class CutoutColorHolder {
    public static final KProperty[] $$delegatedProperties = {PropertyReferences.mutableProperty(CutoutColorHolder.class, "color", "getColor()I", 0)};
    public final View view;
    public final ReadWriteProperty color$delegate;
    public final Cutout cutout;

    public CutoutColorHolder(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.view = view;
        // -1 serves both as the observer's stored value and as the property's starting value.
        Integer initialColor = -1;
        this.color$delegate = new ColorChangeObserver(initialColor, initialColor, this);
        // getColor() reads the delegate set just above, so the Cutout starts with -1; later color
        // assignments do not change the Cutout here.
        this.cutout = new Cutout(EmptyList2.INSTANCE, getColor());
    }

    public final int getColor() {
        return ((Number) this.color$delegate.getValue(this, $$delegatedProperties[0])).intValue();
    }
}
