package unnamed;

import android.view.View;

/**
 * Forwards clicks to a one-argument function. es9.d checks that the function's result is not null.
 */
public final class FunctionClickListener3 implements View.OnClickListener
{
    public final jr9 function;
    
    public FunctionClickListener3(final jr9 function) {
        this.function = function;
    }
    
    @Override
    public final void onClick(final View view) {
        es9.d(this.function.j(view), "invoke(...)");
    }
}
