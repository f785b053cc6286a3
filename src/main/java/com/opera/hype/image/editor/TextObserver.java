/*
 * Observable string delegate for a BaseText that reports each new value to the owner's
 * notifyChange, tagged with the text-value id.
 */
package com.opera.hype.image.editor;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;
import unnamed.ViewIds3;
import unnamed.ObservableProperty;

public final class TextObserver extends ObservableProperty {
    public final BaseText owner;

    public TextObserver(Object value, Object initialValue, BaseText baseText) {
        super(initialValue);
        this.owner = baseText;
    }

    @Override
    public void afterChange(KProperty kProperty, Object oldValue, Object newValue) {
        Intrinsics.checkNotNullParameter(kProperty, "property");
        String newText = (String) newValue;
        String oldText = (String) oldValue;
        // Every assignment is reported, even one that sets the same string again, because no
        // comparison is made.
        this.owner.notifyChange(ViewIds3.hype_ie_property_text_value, oldText, newText);
    }
}
