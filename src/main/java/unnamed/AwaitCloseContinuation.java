/*
 * Continuation frame for the suspending awaitClose call: invokeSuspend stores the resumed result
 * and calls awaitClose again with this frame, so that call can continue from its saved state.
 */
package unnamed;

@CoroutineMetadata(c = "kotlinx.coroutines.channels.ProduceKt", f = "Produce.kt", l = 157, m = "awaitClose")
public final class AwaitCloseContinuation extends ContinuationImpl {
	public Object result;
	public int label;
	public Object firstArg;
	public Object secondArg;

	public AwaitCloseContinuation(Continuation completion) {
		super(completion);
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		// Setting the sign bit of label tells awaitClose that this frame is being resumed rather
		// than entered fresh.
		this.label |= Integer.MIN_VALUE;
		return CoroutineBuilders.awaitClose(null, null, this);
	}
}
