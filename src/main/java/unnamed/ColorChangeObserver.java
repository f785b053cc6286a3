/*
 * Property delegate that redraws the owning holder's view whenever a newly assigned color differs
 * from the previous one.
 */
package unnamed;

import kotlin.reflect.KProperty;

import kotlin.jvm.internal.Intrinsics;

public final class ColorChangeObserver extends ObservableProperty {
    public final Object value;
    public final CutoutColorHolder this$0;

    public ColorChangeObserver(Object initialValue, Object startValue, CutoutColorHolder cutoutColorHolder) {
        super(startValue);
        this.value = initialValue;
        this.this$0 = cutoutColorHolder;
    }

    @Override
    public void afterChange(KProperty kProperty, Object oldValue, Object newValue) {
        Intrinsics.checkNotNullParameter(kProperty, "property");
        // Values are compared as ints, so assigning the same color again skips invalidate(); a
        // value that is not a Number fails the cast.
        if (((Number) newValue).intValue() != ((Number) oldValue).intValue()) {
            this.this$0.view.invalidate();
        }
    }
}
