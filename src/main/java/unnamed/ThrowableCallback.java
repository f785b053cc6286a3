/*
 * Kotlin one-argument Throwable function whose subclasses implement onError.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class ThrowableCallback extends LambdaBase implements Function1<Throwable, Unit> {
    public abstract void onError(Throwable t);
}
