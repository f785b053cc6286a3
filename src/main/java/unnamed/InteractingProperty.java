/*
 * Observable property that reports changes of a boolean value to a callback and ignores writes
 * that leave the value as it was.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;

import kotlin.jvm.internal.Intrinsics;

public final class InteractingProperty extends ObservableProperty {
    public final Object initialValue;
    public final Function1 onInteracting;

    public InteractingProperty(Object initialValue, Object value, Function1 onInteracting) {
        super(value);
        this.initialValue = initialValue;
        this.onInteracting = onInteracting;
    }

    @Override
    public void afterChange(KProperty kProperty, Object oldValue, Object newValue) {
        Intrinsics.checkNotNullParameter(kProperty, "property");
        // Both values are cast to Boolean, so the property must hold only booleans.
        boolean booleanValue = ((Boolean) newValue).booleanValue();
        // Writing true over true calls nothing; going from false to true calls onInteracting with
        // true.
        if (((Boolean) oldValue).booleanValue() != booleanValue) {
            this.onInteracting.invoke(Boolean.valueOf(booleanValue));
        }
    }
}
