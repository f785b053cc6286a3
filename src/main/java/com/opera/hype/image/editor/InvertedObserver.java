/*
 * Holds a Text's inverted flag as an observable boolean and, after each change, unboxes the old
 * and new values and passes them to the owning Text's notifyChange, tagged with the text-inverted
 * property id.
 */
package com.opera.hype.image.editor;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;
import unnamed.ObservableProperty;
import unnamed.ViewIds3;

public final class InvertedObserver extends ObservableProperty {
    public final Object $initial;
    public final Text this$0;

    public InvertedObserver(Object initial, Object value, Text text) {
        super(value);
        this.$initial = initial;
        this.this$0 = text;
    }

    @Override
    public void afterChange(KProperty kProperty, Object oldValue, Object newValue) {
        Intrinsics.checkNotNullParameter(kProperty, "property");
        // Both values arrive boxed as Object and must be Booleans, or the cast fails.
        boolean booleanValue = ((Boolean) newValue).booleanValue();
        this.this$0.notifyChange(ViewIds3.hype_ie_property_text_inverted, ((Boolean) oldValue).booleanValue(), booleanValue);
    }
}
