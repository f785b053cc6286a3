/*
 * Declares the sending side of a channel: a continuation-taking send, a boolean offer, close with
 * a cause, a closed-for-send query and registration of a close handler.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface SendChannel<E> {
    Object send(E element, Continuation<? super Unit> continuation);

    boolean isClosedForSend();

    boolean close(Throwable cause);

    boolean offer(E element);

    void invokeOnClose(Function1<? super Throwable, Unit> handler);
}
