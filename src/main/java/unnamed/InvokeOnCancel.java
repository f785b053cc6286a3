/*
 * Adapts a cancellation handler function into a node that can be called either through handle or
 * as a function, passing the cause through unchanged.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class InvokeOnCancel extends AbstractSequenceNode {

    public final Function1<Throwable, Unit> handler;

    public InvokeOnCancel(final Function1<? super Throwable, Unit> handler) {
        this.handler = (Function1<Throwable, Unit>) handler;
    }

    @Override public void handle(Throwable t) {
        handler.invoke(t);
    }

    /**
     * Function entry point: the argument must be a Throwable or the cast fails, and Unit is
     * returned to meet the function contract.
     */
    @Override public Object invoke(Object o) {
        Throwable t = (Throwable) o;
        handler.invoke(t);
        return Unit.INSTANCE;
    }

    @Override
    public String toString() {
        // Gives text such as InvokeOnCancel[handlerName@hexAddress] for debugging output.
        return new StringBuilder()
                .append("InvokeOnCancel[")
                .append(CoroutineBuilders.classSimpleName(handler))
                .append('@')
                .append(CoroutineBuilders.hexAddress(this))
                .append(']')
                .toString();
    }
}
