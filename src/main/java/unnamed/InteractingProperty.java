package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;

import kotlin.jvm.internal.Intrinsics;

/**
 * Observable Boolean property that forwards value transitions to onInteracting.
 */
public final class InteractingProperty extends ObservableProperty {
    public final Object initialValue;
    public final Function1 onInteracting;

    public InteractingProperty(Object obj, Object obj2, Function1 function1) {
        super(obj2);
        this.initialValue = obj;
        this.onInteracting = function1;
    }

    @Override
    public void afterChange(KProperty kProperty, Object obj, Object obj2) {
        Intrinsics.checkNotNullParameter(kProperty, "property");
        boolean booleanValue = ((Boolean) obj2).booleanValue();
        // Fires only on a real transition (false to true or true to false), never on a write of
        // the same value.
        if (((Boolean) obj).booleanValue() != booleanValue) {
            this.onInteracting.invoke(Boolean.valueOf(booleanValue));
        }
    }
}
