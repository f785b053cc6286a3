/*
 * Two-argument suspend lambda bound to an EmittedSource. create makes a fresh copy for a new
 * continuation and keeps the coroutine scope it is given. invokeSuspend and invoke both check the
 * source's disposed flag and return Unit when that flag is set.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

/* compiled from: CoroutineLiveData.kt */
@CoroutineDebugMetadata(c = "androidx.lifecycle.EmittedSource$disposeNow$2", f = "CoroutineLiveData.kt", l = {}, m = "invokeSuspend")
public final class DisposeNowSuspendLambda extends ArityLambda implements TwoArgFunction {
    public final EmittedSource source;
    // Set only by create; the constructor leaves it null.
    public CoroutineScope scope;

    public DisposeNowSuspendLambda(EmittedSource emittedSource, Continuation continuation) {
        super(2, continuation);
        this.source = emittedSource;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each create call gets its own instance, so the scope stored for one run is not shared
        // with another.
        DisposeNowSuspendLambda lambda = new DisposeNowSuspendLambda(source, continuation);
        lambda.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) lambda;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failure carried in the resumed result before the disposed flag is checked.
        ResultKt.throwOnFailure(obj);
        if (!this.source.disposed) {
            throw null;
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Continuation continuation = (Continuation) obj2;
        EmittedSource source = this.source;
        if (continuation != null) {
            continuation.getContext();
        }
        CoroutineScope scope = (CoroutineScope) obj;
        // Performs the same check as invokeSuspend, without going through create.
        ResultKt.throwOnFailure(Unit.INSTANCE);
        if (!source.disposed) {
            throw null;
        }
        return Unit.INSTANCE;
    }
}
