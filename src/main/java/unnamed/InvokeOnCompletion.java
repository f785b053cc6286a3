/*
 * Wraps a completion callback as a node attached to a job. Both invoke and the generic call entry
 * hand the cause straight to the callback, and call returns Unit. toString shows the callback's
 * class name and this node's hex address.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class InvokeOnCompletion extends CompletionNode<JobHandle> {
    public final Function1<Throwable, Unit> onCompletion;

    public InvokeOnCompletion(JobHandle job, Function1<? super Throwable, Unit> onCompletion) {
        super(job);
        // This unchecked cast narrows the wildcard function type for storage. The node only ever
        // passes it Throwables.
        this.onCompletion = (Function1<Throwable, Unit>) onCompletion;
    }

    @Override
    public void invoke(Throwable t) {
        this.onCompletion.invoke(t);
    }

    @Override
    public Object call(Object o) {
        // Same as invoke; the generic entry point casts its argument and returns Unit.
        Throwable t = (Throwable) o;
        this.onCompletion.invoke(t);
        return Unit.INSTANCE;
    }

    @Override
    public String toString() {
        // For example, this produces "InvokeOnCompletion[Foo@1a2b]".
        StringBuilder sb = StringUtils.builder("InvokeOnCompletion[");
        sb.append(this.onCompletion.getClass().getSimpleName());
        sb.append('@');
        sb.append(CoroutineBuilders.hexAddress(this));
        sb.append(']');
        return sb.toString();
    }
}
