/*
 * Click listener that passes the clicked view to a Kotlin Function1. It throws from a Kotlin null
 * check if the function returns null and otherwise ignores the result.
 */
package unnamed;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class FunctionClickListener implements View.OnClickListener {
    public final Function1 action;
    public FunctionClickListener(Function1 action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        Object result = this.action.invoke(view);
        Intrinsics.checkNotNullExpressionValue(result, "invoke(...)");
    }
}
