/*
 * Adapts a Kotlin one-argument function into a View click listener, so each click passes the
 * clicked view to that function.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.view.View;

public final class AdClickBinder implements View.OnClickListener {

    public final Function1 clickHandler;

    public AdClickBinder(Function1 function) {
        clickHandler = function;
    }

    public final void onClick(View view) {
        Object invoked = clickHandler.invoke(view);
        // Throws if the handler returned null; the value is not used otherwise.
        Intrinsics.checkNotNullExpressionValue(invoked, "invoke(...)");
    }

}
