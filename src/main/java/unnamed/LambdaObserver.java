/*
 * Wraps a downstream observer so that a consumer runs when the upstream subscription arrives and
 * an action runs when the subscription is disposed. upstream holds the current subscription and is
 * swapped to the DISPOSED marker by dispose, onComplete and onError, so after any of them the
 * dispose action, completion and error are not delivered again. onSubscribe is where upstream is
 * first set, and downstream receives this wrapper instead of the raw subscription so its disposals
 * pass through the action.
 */
package unnamed;

public final class LambdaObserver<T> implements ResultObserver<T>, Disposable {
	public final ResultObserver<? super T> downstream;
	public final ThrowingConsumer<? super Disposable> onSubscribeConsumer;
	public final CompletableAction onDisposeAction;
	public Disposable upstream;

	public LambdaObserver(ResultObserver<? super T> downstream,
			ThrowingConsumer<? super Disposable> observerConsumer, CompletableAction disposeAction) {
		this.downstream = downstream;
		this.onSubscribeConsumer = observerConsumer;
		this.onDisposeAction = disposeAction;
	}

	@Override
	public boolean isDisposed() {
		return this.upstream.isDisposed();
	}

	@Override
	public void dispose() {
		Disposable current = this.upstream;
		// The marker check makes a second dispose a no-op; the action runs before the upstream
		// subscription itself is disposed.
		if (current != DisposableHelper.DISPOSED) {
			this.upstream = DisposableHelper.DISPOSED;
			try {
				this.onDisposeAction.run();
			} catch (Throwable error) {
				// Fatal errors are rethrown; others go to the global reporter so the upstream is
				// still disposed.
				CoroutineBuilders.throwIfFatal(error);
				CoroutineBuilders.reportError(error);
			}
			current.dispose();
		}

	}

	@Override
	public void onComplete() {
		Disposable current = this.upstream;
		DisposableHelper disposed = DisposableHelper.DISPOSED;
		if (current != disposed) {
			this.upstream = disposed;
			this.downstream.onComplete();
		}

	}

	@Override
	public void onError(Throwable error) {
		Disposable current = this.upstream;
		DisposableHelper disposed = DisposableHelper.DISPOSED;
		if (current != disposed) {
			this.upstream = disposed;
			this.downstream.onError(error);
		} else {
			// An error after termination cannot reach downstream, so it goes to the global
			// reporter.
			CoroutineBuilders.reportError(error);
		}

	}

	@Override
	public void onNext(T value) {
		// Values pass straight through without checking the disposed marker.
		this.downstream.onNext(value);
	}

	@Override
	public void onSubscribe(Disposable disposable) {
		try {
			this.onSubscribeConsumer.accept(disposable);
		} catch (Throwable error) {
			// When the consumer fails, the new subscription is cancelled, this wrapper is marked
			// disposed and the error is handed to downstream through EmptyDisposable.error.
			CoroutineBuilders.throwIfFatal(error);
			disposable.dispose();
			this.upstream = DisposableHelper.DISPOSED;
			EmptyDisposable.error(error, this.downstream);
			return;
		}

		// Only when validate accepts the new subscription against the stored one is it kept and
		// this wrapper handed downstream.
		if (DisposableHelper.validate(this.upstream, disposable)) {
			this.upstream = disposable;
			this.downstream.onSubscribe(this);
		}

	}
}
