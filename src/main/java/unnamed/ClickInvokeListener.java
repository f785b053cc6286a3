/*
 * Adapts a Kotlin function to a view click listener: each click passes the clicked view to the
 * function, and a null result makes the not-null check throw.
 */
package unnamed;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ClickInvokeListener implements View.OnClickListener {
    public final Function1<View, ?> function;

    public ClickInvokeListener(Function1<View, ?> function) {
        this.function = function;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Intrinsics.checkNotNullExpressionValue(this.function.invoke(view), "invoke(...)");
    }
}
