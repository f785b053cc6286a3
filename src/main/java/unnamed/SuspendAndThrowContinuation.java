/*
 * Continuation holding the saved state of a suspendAndThrow call: one saved object, a step label
 * and the last result.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "retrofit2/KotlinExtensions", f = "KotlinExtensions.kt", l = {112, 119}, m = "suspendAndThrow")
public final class SuspendAndThrowContinuation extends ContinuationImpl {
    public Object L$0;
    public int label;
    public Object result;

    public SuspendAndThrowContinuation(Continuation<Object> completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label while keeping its lower bits, then re-enters suspendAndThrow
        // with this object as its continuation.
        this.label |= Integer.MIN_VALUE;
        return CoroutineBuilders.suspendAndThrow(null, this);
    }
}
