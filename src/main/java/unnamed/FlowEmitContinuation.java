/*
 * Holds the suspended state of a flow collector's emit call. Resuming it stores the incoming
 * result and sets the sign bit of the label. It then calls back into the outer emitter's emit with
 * itself as the continuation.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
   c = "androidx.lifecycle.FlowLiveDataConversions$asLiveData$1$invokeSuspend$$inlined$collect$1",
   f = "FlowLiveData.kt",
   l = 136,
   m = "emit"
)
public final class FlowEmitContinuation extends ContinuationImpl {

   public Object result;
   public int label;
   public Object continuation;
   public Object valueBuffer;
   public Object item;
   public Object collector;
   public final LiveDataEmitter outerEmitter;

   public FlowEmitContinuation(LiveDataEmitter liveDataEmitter, Continuation continuation) {
      super(continuation);
      this.outerEmitter = liveDataEmitter;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit tells emit that it is resuming this frame rather than starting a new call.
      this.label |= Integer.MIN_VALUE;
      return this.outerEmitter.emit(null, this);
   }
}
