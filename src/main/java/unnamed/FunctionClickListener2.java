/*
 * Adapts a Kotlin one-argument function to a View click listener, calling it with the clicked
 * view; a null result raises a NullPointerException.
 */
package unnamed;

import android.view.View;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class FunctionClickListener2 implements android.view.View.OnClickListener {

    public final Function1 callback;

    public FunctionClickListener2(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullExpressionValue(
                callback.invoke(view),
                "invoke(...)"
        );
    }
}
