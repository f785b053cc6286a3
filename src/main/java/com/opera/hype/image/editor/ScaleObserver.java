/*
 * Observable scale delegate for a BaseText. It reports a changed scale to the owner's
 * notifyChange, tagged with the text-scale id, with the old and new values boxed as Float.
 */
package com.opera.hype.image.editor;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;
import unnamed.PointUtil;
import unnamed.ViewIds3;
import unnamed.ObservableProperty;

public final class ScaleObserver extends ObservableProperty {
    public final BaseText owner;

    public ScaleObserver(Object value, Object initialValue, BaseText baseText) {
        super(initialValue);
        this.owner = baseText;
    }

    @Override
    public void afterChange(KProperty kProperty, Object oldValue, Object newValue) {
        Intrinsics.checkNotNullParameter(kProperty, "property");
        float floatValue2 = ((Number) newValue).floatValue();
        float floatValue = ((Number) oldValue).floatValue();
        // Scales within PointUtil.EPSILON of each other count as equal, so a negligible resize is
        // not reported.
        if (!PointUtil.INSTANCE.floatsEqual(floatValue, floatValue2, PointUtil.EPSILON)) {
            this.owner.notifyChange(ViewIds3.hype_ie_property_text_scale, Float.valueOf(floatValue), Float.valueOf(floatValue2));
        }
    }
}
