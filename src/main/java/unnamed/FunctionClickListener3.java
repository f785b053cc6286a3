package unnamed;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Forwards clicks to a one-argument function. Intrinsics.checkNotNullExpressionValue checks that the function's result is not null.
 */
public final class FunctionClickListener3 implements View.OnClickListener
{
    public final Function1 function;
    
    public FunctionClickListener3(final Function1 function) {
        this.function = function;
    }
    
    @Override
    public final void onClick(final View view) {
        Intrinsics.checkNotNullExpressionValue(this.function.invoke(view), "invoke(...)");
    }
}
