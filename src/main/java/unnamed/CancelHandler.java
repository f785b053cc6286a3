/*
 * A one-argument function that runs a stored block on a stored argument when invoked, ignoring its
 * own argument. It reports any UndeliveredElementException from that run to the stored coroutine
 * context instead of throwing it.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.internal.UndeliveredElementException;

public final class CancelHandler extends Lambda implements Function1 {
    public final Function1 block;
    public final Object argument;
    public final CoroutineContext context;

    public CancelHandler(Function1 function1, Object obj, CoroutineContext coroutineContext) {
        super(1);
        this.block = function1;
        this.argument = obj;
        this.context = coroutineContext;
    }

    @Override
    public Object invoke(Object obj) {
        Function1 function1 = this.block;
        Object obj2 = this.argument;
        CoroutineContext coroutineContext = this.context;
        // The null third argument means the helper starts with no earlier exception to attach to.
        // A non-null return signals that the block failed.
        UndeliveredElementException exception = CoroutineBuilders.callUndeliveredElement(function1, obj2, null);
        if (exception != null) {
            // The failure goes to the context's handler, so invoke itself still completes normally
            // and returns Unit.
            CoroutineBuilders.handleException(coroutineContext, exception);
        }
        return Unit.INSTANCE;
    }
}
