package unnamed;

import android.view.View;

public final class ClickInvokeListener implements View.OnClickListener {
    public final SingleArgFunction function;

    public ClickInvokeListener(SingleArgFunction function) {
        this.function = function;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Throws if the function returns null, even though the result is otherwise discarded.
        RuntimeChecks.checkResultNotNull(this.function.invoke(view), "invoke(...)");
    }
}
