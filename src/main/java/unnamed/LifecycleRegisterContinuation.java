/*
 * Suspend lambda run with a CoroutineScope that checks the owner's LifecycleRegistry. When its c
 * value is at or past Lifecycle.State.INITIALIZED, the owner is passed to owner.a.a; otherwise the
 * scope is cancelled through CoroutineBuilders.cancel. create() makes a fresh instance that stores
 * the scope it is given, which invokeSuspend then reads, while invoke() runs the same check
 * straight from its arguments.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import androidx.lifecycle.LifecycleCoroutineScopeImpl;

@DebugMetadata(c = "androidx.lifecycle.LifecycleCoroutineScopeImpl$register$1", f = "Lifecycle.kt", l = {}, m = "invokeSuspend")
public final class LifecycleRegisterContinuation extends SuspendLambda implements Function2 {
    // Set only by create(); an instance built by the constructor alone has a null scope, which
    // invokeSuspend would dereference when cancelling.
    public CoroutineScope scope;

    public final LifecycleCoroutineScopeImpl owner;

    public LifecycleRegisterContinuation(LifecycleCoroutineScopeImpl lifecycleCoroutineScopeImpl, Continuation continuation) {
        super(2, continuation);
        this.owner = lifecycleCoroutineScopeImpl;
    }

    @Override 
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each call gets its own instance, so separate launches never share the scope field.
        LifecycleRegisterContinuation registerContinuation = new LifecycleRegisterContinuation(this.owner, continuation);
        registerContinuation.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) registerContinuation;
    }

    @Override 
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resume value is a failure; the body has no suspension points, so this
        // guards only the first resume.
        ResultKt.throwOnFailure(obj);
        CoroutineScope currentScope = this.scope;
        // Lifecycle.State orders DESTROYED before INITIALIZED, so only a DESTROYED value takes the
        // cancel branch.
        if (((LifecycleRegistry) this.owner.a).c.compareTo(Lifecycle.State.INITIALIZED) >= 0) {
            LifecycleCoroutineScopeImpl lifecycleCoroutineScopeImpl = this.owner;
            lifecycleCoroutineScopeImpl.a.a(lifecycleCoroutineScopeImpl);
        } else {
            CoroutineBuilders.cancel(currentScope.u(), null, 1, null);
        }
        return Unit.INSTANCE;
    }

    @Override 
    public final Object invoke(Object obj, Object obj2) {
        Continuation continuation = (Continuation) obj2;
        LifecycleCoroutineScopeImpl lifecycleCoroutineScopeImpl = this.owner;
        // Same work as create(obj, continuation) followed by invokeSuspend(Unit).
        if (continuation != null) {
            continuation.g();
        }
        CoroutineScope currentScope = (CoroutineScope) obj;
        // Unit.INSTANCE is never a failure result, so this call always returns normally.
        ResultKt.throwOnFailure(Unit.INSTANCE);
        if (((LifecycleRegistry) lifecycleCoroutineScopeImpl.a).c.compareTo(Lifecycle.State.INITIALIZED) >= 0) {

            lifecycleCoroutineScopeImpl.a.a(lifecycleCoroutineScopeImpl);
        } else {
            CoroutineBuilders.cancel(currentScope.u(), null, 1, null);
        }
        return Unit.INSTANCE;
    }
}
