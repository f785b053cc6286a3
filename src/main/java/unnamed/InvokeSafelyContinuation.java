/*
 * A continuation frame used to resume CoroutineBuilders.invokeSafely after it suspends.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "kotlinx.coroutines.flow.FlowKt__EmittersKt", f = "Emitters.kt", l = { 208 }, m = "invokeSafely$FlowKt__EmittersKt")
public final class InvokeSafelyContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public Object L$0;
    public Object L$1;
    public Object L$2;

    public InvokeSafelyContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks the call below as a resumption of this frame rather
        // than a fresh call, as Kotlin suspend functions expect.
        this.label |= Integer.MIN_VALUE;
        return CoroutineBuilders.invokeSafely(null, null, null, this);
    }
}
