/*
 * Continuation that can be resumed under cancellation rules: resume with a cancellation handler,
 * tryResume variants that return an Object and completeResume that takes one, cancellation
 * callbacks, cancel with a cause and an isActive check.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface Subscriber<T> extends Continuation<T> {
    boolean cancel(Throwable th);

    void completeResume(Object obj);

    void invokeOnCancellation(Function1<? super Throwable, Unit> function1);

    boolean isActive();

    void resume(T value, Function1<? super Throwable, Unit> onCancellation);

    void resumeUndispatched(DiskDispatcher dispatcher, T t);

    Object tryResume(T t, Object obj);

    Object tryResumeWithException(Throwable th);

    Object tryResumeWithValue(T t, Object obj, Function1<? super Throwable, Unit> onCancellation);
}
