/*
 * Base Epoxy model holding a click callback, a toggle callback and a boolean value. Both bind
 * overloads cast the holder to Holder, so a holder of another type throws ClassCastException. Each
 * bind then invokes clickListener once if it is set.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelWithHolder;

public abstract class ClickableItem2 extends EpoxyModelWithHolder
{
    public static final class Holder extends BaseHolder {}
    
    public Function0<Unit> clickListener;
    public Function1<? super Boolean, Unit> onToggle;
    public boolean value;
    
    @Override
    public void bind(final EpoxyHolder holder) {
        Intrinsics.checkNotNullParameter((Holder)holder, "holder");
        if (this.clickListener != null) {
            this.clickListener.invoke();
        }
    }
    
    @Override
    public void bind(final Object holder) {
        Intrinsics.checkNotNullParameter((Holder)holder, "holder");
        if (this.clickListener != null) {
            this.clickListener.invoke();
        }
    }
}
