/*
 * Immutable Kotlin-style value that records how a continuation finished. It holds the result plus
 * an optional cancel handler, cancellation callback, idempotent-resume token and cancel cause. A
 * bitmask constructor and copy$default fill in defaults. equals, hashCode and toString cover all
 * five fields.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CompletedContinuation {
    public final Object result;
    public final AbstractSequenceNode cancelHandler;
    public final Function1<Throwable, Unit> onCancellation;
    public final Object idempotentResume;
    public final Throwable cancelCause;

    public CompletedContinuation(Object result, AbstractSequenceNode cancelHandler, Function1<? super Throwable, Unit> onCancellation, Object idempotentResume, Throwable cancelCause) {
        this.result = result;
        this.cancelHandler = cancelHandler;
        this.onCancellation = (Function1<Throwable, Unit>) onCancellation;
        this.idempotentResume = idempotentResume;
        this.cancelCause = cancelCause;
    }

    /**
     * Bit 1 is never checked, so result is always taken. With i = 6, cancelHandler and
     * onCancellation become null and the other three fields keep their arguments.
     */
    public CompletedContinuation(Object obj, AbstractSequenceNode abstractSequenceNode, Function1 function1, Object obj2, Throwable th, int i) {
        // Set bits in i replace the matching argument with null
        AbstractSequenceNode abstractSequenceNode2 = (i & 2) != 0 ? null : abstractSequenceNode;
        Function1 function12 = (i & 4) != 0 ? null : function1;
        Object obj3 = (i & 8) != 0 ? null : obj2;
        Throwable th2 = (i & 16) != 0 ? null : th;
        this.result = obj;
        this.cancelHandler = abstractSequenceNode2;
        this.onCancellation = function12;
        this.idempotentResume = obj3;
        this.cancelCause = th2;
    }

    /**
     * With i = 15 the copy keeps the first four fields and takes the new cause. A null source
     * fails with a NullPointerException.
     */
    public static CompletedContinuation copy$default(CompletedContinuation completedContinuation, Object obj, AbstractSequenceNode abstractSequenceNode, Function1 function1, Object obj2, Throwable th, int i) {
        // Set bits keep the copied state's value; unset bits take the supplied one
        Object obj3 = (i & 1) != 0 ? completedContinuation.result : obj;
        if ((i & 2) != 0) {
            abstractSequenceNode = completedContinuation.cancelHandler;
        }
        AbstractSequenceNode abstractSequenceNode2 = abstractSequenceNode;
        Function1 function13 = (i & 4) != 0 ? completedContinuation.onCancellation : function1;
        Object obj5 = (i & 8) != 0 ? completedContinuation.idempotentResume : obj2;
        Throwable th2 = th;
        if ((i & 16) != 0) {
            th2 = completedContinuation.cancelCause;
        }
        if (completedContinuation != null) {
            return new CompletedContinuation(obj3, abstractSequenceNode2, function13, obj5, th2);
        }
        throw null;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof CompletedContinuation) {
                CompletedContinuation completedContinuation = (CompletedContinuation) obj;
                if (!Intrinsics.areEqual(this.result, completedContinuation.result) || !Intrinsics.areEqual(this.cancelHandler, completedContinuation.cancelHandler) || !Intrinsics.areEqual(this.onCancellation, completedContinuation.onCancellation) || !Intrinsics.areEqual(this.idempotentResume, completedContinuation.idempotentResume) || !Intrinsics.areEqual(this.cancelCause, completedContinuation.cancelCause)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each field's hash is folded in with a multiplier of 31, and null fields count as 0, so
        // equal instances hash alike.
        int i = 0;
        int hashCode = (this.result != null ? this.result.hashCode() : 0) * 31;
        int hashCode2 = (hashCode + (this.cancelHandler != null ? this.cancelHandler.hashCode() : 0)) * 31;
        int hashCode3 = (hashCode2 + (this.onCancellation != null ? this.onCancellation.hashCode() : 0)) * 31;
        int hashCode4 = (hashCode3 + (this.idempotentResume != null ? this.idempotentResume.hashCode() : 0)) * 31;
        if (this.cancelCause != null) {
            i = this.cancelCause.hashCode();
        }
        return hashCode4 + i;
    }

    @Override
    public String toString() {
        StringBuilder builder = StringUtils.newStringBuilder("CompletedContinuation(result=");
        builder.append(this.result);
        builder.append(", cancelHandler=");
        builder.append(this.cancelHandler);
        builder.append(", onCancellation=");
        builder.append(this.onCancellation);
        builder.append(", idempotentResume=");
        builder.append(this.idempotentResume);
        builder.append(", cancelCause=");
        builder.append(this.cancelCause);
        builder.append(")");
        return builder.toString();
    }
}
