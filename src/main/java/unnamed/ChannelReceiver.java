/*
 * Receiving side of a channel of E values: callers can suspend on receive, poll without
 * suspending, iterate, get an onReceive clause, or cancel.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public interface ChannelReceiver<E> {
    void cancel(CancellationException cancellationException);

    FlowTransformer<E> getOnReceive();

    SuspendingIterator<E> iterator();

    Object receive(Continuation<? super E> continuation);

    Object receiveOrNull(Continuation<? super OutputItem4<? extends E>> continuation);

    E poll();
}
