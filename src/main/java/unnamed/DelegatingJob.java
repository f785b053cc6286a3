/*
 * A coroutine job that is also a channel. Every send, receive, poll, offer, iterator and close
 * call goes straight to the wrapped channel, while isActive and other job state come from the
 * CoroutineJob base. Cancelling the job cancels the channel with the same exception before
 * cancelling the coroutine itself. When the job completes normally the channel is closed. When it
 * fails, the cause is used to close the channel, and it goes to the context's exception handler
 * only if that close returns false and the failure was not already handled.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public class DelegatingJob extends CoroutineJob implements CollectionView, MessageChannel {
    public final MessageChannel delegate;

    public DelegatingJob(ExecutionContext executionContext, MessageChannel delegate) {
        super(executionContext, true);
        this.delegate = delegate;
    }

    @Override
    public Object send(Object element, Resumable continuation) {
        return this.delegate.send(element, continuation);
    }

    @Override
    public boolean isClosedForSend() {
        return this.delegate.isClosedForSend();
    }

    @Override
    public void cancelInternal(Throwable cause) {
        // Turns the throwable into a CancellationException with this job as its source, so the
        // channel and the coroutine receive the same exception.
        CancellationException exception = CancellationUtils.toCancellationException(this, cause, null, 1, null);
        this.delegate.cancel(exception);
        cancelCoroutine(exception);
    }

    @Override
    public final void cancel(CancellationException cancellationException) {
        // A null argument becomes a JobCancelledException that carries this job's cancellation
        // message.
        if (cancellationException == null) {
            cancellationException = new JobCancelledException(cancellationMessage(), null, this);
        }
        CancellationException exception = CancellationUtils.toCancellationException(this, cancellationException, null, 1, null);
        // The channel is cancelled first and the coroutine second, both with the same exception
        // object.
        this.delegate.cancel(exception);
        cancelCoroutine(exception);
    }

    @Override
    public boolean isActive() {
        return super.isActive();
    }

    @Override
    public FlowTransformer getOnSend() {
        return this.delegate.getOnSend();
    }

    @Override
    public SuspendingIterator iterator() {
        return this.delegate.iterator();
    }

    @Override
    public Object receiveOrClosed(Resumable continuation) {
        return this.delegate.receiveOrClosed(continuation);
    }

    @Override
    public boolean close(Throwable cause) {
        // Closes only the channel; this method does not change the job's own state.
        return this.delegate.close(cause);
    }

    @Override
    public void onCancelled(Throwable cause, boolean handled) {
        // If closing the channel with the cause succeeds, or handled is set, the failure counts as
        // handled. Otherwise it goes to the context's exception handler.
        if (this.delegate.close(cause) || handled) {
            return;
        }
        CoroutineBuilders.handleCoroutineException(this.context, cause);
    }

    @Override
    public boolean offer(Object element) {
        return this.delegate.offer(element);
    }

    @Override
    public void onCompleted(Object value) {
        // Completing the producer closes its channel.
        CoroutineBuilders.closeChannel(this.delegate, null, 1, null);
    }

    @Override
    public Object poll() {
        return this.delegate.poll();
    }

    @Override
    public void invokeOnClose(CloseHandler handler) {
        this.delegate.invokeOnClose(handler);
    }

    @Override
    public Object receive(Resumable continuation) {
        return this.delegate.receive(continuation);
    }
}
