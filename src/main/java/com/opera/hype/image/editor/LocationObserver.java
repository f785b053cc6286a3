/*
 * Observable location delegate for a BaseText. It reports a move to the owner's notifyChange,
 * tagged with the text-location id, along with the old and new points.
 */
package com.opera.hype.image.editor;

import android.graphics.PointF;

import kotlin.jvm.internal.Intrinsics;
import unnamed.PointUtil;
import kotlin.reflect.KProperty;
import unnamed.ViewIds3;
import unnamed.ObservableProperty;

public final class LocationObserver extends ObservableProperty {
    public final BaseText owner;

    public LocationObserver(Object value, Object initialValue, BaseText baseText) {
        super(initialValue);
        this.owner = baseText;
    }

    @Override
    public void afterChange(KProperty kProperty, Object oldValue, Object newValue) {
        Intrinsics.checkNotNullParameter(kProperty, "property");
        PointF pointF2 = (PointF) newValue;
        PointF pointF = (PointF) oldValue;
        Intrinsics.checkNotNullParameter(pointF, "$this$nearlyEqual");
        Intrinsics.checkNotNullParameter(pointF2, "that");
        // Points within PointUtil.EPSILON of each other count as equal, so tiny moves are not
        // reported to the owner.
        if (!PointUtil.INSTANCE.pointsNearlyEqual(pointF, pointF2, PointUtil.EPSILON)) {
            this.owner.notifyChange(ViewIds3.hype_ie_property_text_location, pointF, pointF2);
        }
    }
}
