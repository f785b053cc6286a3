/*
 * Runs coroutine work on an Android Handler. dispatch posts a block. dispatchDelayed and
 * scheduleResumeAfterDelay post with a delay and give a way to remove the pending block again.
 * Each instance is paired with an immediate variant on the same handler, which skips dispatch when
 * the caller already runs on that handler's looper. equals and hashCode follow the handler's
 * identity.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.RangesKt;

public final class HandlerDispatcher extends DelayedDispatcher implements Delay {
    public final String name;
    public final boolean isImmediate;
    public volatile HandlerDispatcher _immediate;
    public final HandlerDispatcher immediateDispatcher;

    public HandlerDispatcher(Handler handler, String name, boolean isImmediate) {
        super(null);
        this.handler = handler;
        this.name = name;
        this.isImmediate = isImmediate;
        // An immediate dispatcher is its own immediate variant. A non-immediate one builds a
        // second instance with isImmediate true, and that constructor stops at this point, so the
        // pairing goes only one level deep.
        this._immediate = isImmediate ? this : null;
        HandlerDispatcher immediate = this._immediate;
        if (immediate == null) {
            immediate = new HandlerDispatcher(this.handler, this.name, true);
            this._immediate = immediate;
        }
        this.immediateDispatcher = immediate;
    }

    @Override
    public void scheduleResumeAfterDelay(long timeMillis, final Subscriber<? super Unit> continuation) {
        final Runnable resumeRunnable = new Runnable(){
            @Override
            public final void run() {
                continuation.resumeUndispatched(HandlerDispatcher.this, Unit.INSTANCE);
            }
        };

        // The delay is capped at Long.MAX_VALUE / 2 ms, so adding the current uptime to it inside
        // postDelayed cannot overflow a long.
        this.handler.postDelayed(resumeRunnable, RangesKt.coerceAtMost(timeMillis, 4611686018427387903L));
        final class RemoveCallback extends Lambda implements Function1 {
            public RemoveCallback() {
                super(1);
            }

            @Override
            public Object invoke(Object object) {
                Throwable throwable = (Throwable) object;
                HandlerDispatcher.this.handler.removeCallbacks(resumeRunnable);
                return Unit.INSTANCE;
            }

        }
        // On cancellation the pending resume is removed from the handler so it never runs. The
        // cause passed to the callback is ignored.
        continuation.invokeOnCancellation(new RemoveCallback());
    }

    public final Handler handler;

    @Override
    public boolean equals(Object other) {
        // Dispatchers are equal when they share the same handler instance and immediacy,
        // regardless of name.
        return other instanceof HandlerDispatcher && ((HandlerDispatcher) other).handler == this.handler
                && ((HandlerDispatcher) other).isImmediate == this.isImmediate;
    }

    @Override
    public int hashCode() {
        // The hash uses only the handler's identity, which is consistent with equals. A dispatcher
        // and its immediate variant share a hash but are unequal.
        return System.identityHashCode(this.handler);
    }

    @Override
    public Disposable2 dispatchDelayed(long timeMillis, final Runnable block, CoroutineContext context) {
        handler.postDelayed(block, RangesKt.coerceAtMost(timeMillis, 4611686018427387903L));
        // Disposing removes the block only if it has not run yet.
        return new Disposable2(){

            @Override
            public void dispose() {
                handler.removeCallbacks(block);
            }
        };
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        this.handler.post(block);
    }

    @Override
    public String toString() {
        // describeMainDispatcher wins when it gives a name. Otherwise the name field is used, then
        // the handler's toString. For example, name "Main" with isImmediate true gives
        // "Main.immediate".
        String name = this.describeMainDispatcher();
        if (name == null) {
            name = this.name;
            if (name == null) {
                name = this.handler.toString();
            }
            if (this.isImmediate) {
                // Immediate dispatchers get the ".immediate" suffix unless describeMainDispatcher
                // supplied a name.
                name = StringUtils.concatTwo(name, ".immediate").toString();
            }
        }
        return name;
    }

    @Override
    public boolean isDispatchNeeded(CoroutineContext context) {
        // Dispatch is skipped only for the immediate variant when the current thread's looper is
        // the handler's looper. In that case the block runs inline.
        return (!this.isImmediate || !Intrinsics.areEqual(Looper.myLooper(), this.handler.getLooper()));
    }

    @Override
    public MainDispatcherBase getImmediate() {
        return this.immediateDispatcher;
    }
}
