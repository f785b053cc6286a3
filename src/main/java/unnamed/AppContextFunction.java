/*
 * Acts as a two-argument function that ignores both arguments and returns the context captured at
 * construction, cast to Application.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import kotlin.jvm.internal.Lambda;

public final class AppContextFunction extends Lambda implements TwoArgFunction {
    public final Context context;

    public AppContextFunction(Context context) {
        // The arity 2 given to Lambda matches the two parameters of invoke.
        super(2);
        this.context = context;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        ObservableFormat closeableChopOperator = (ObservableFormat) obj;
        ArgsHolder2 argsHolder2 = (ArgsHolder2) obj2;
        // The cast throws ClassCastException unless the stored context is an Application.
        return (Application) this.context;
    }
}
