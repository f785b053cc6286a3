/*
 * Fails each subscriber at once: it passes an empty disposable to onSubscribe, then the stored
 * error to onError, and emits no value.
 */
package unnamed;

public final class ErrorObservable2<T> extends PageSource2<T> {
	public final Throwable error;

	public ErrorObservable2(Throwable error) {
		this.error = error;
	}

	@Override
	public void subscribeActual(MaybeObserver<? super T> emitter) {
		emitter.onSubscribe(EmptyDisposable.INSTANCE);
		emitter.onError(this.error);
	}
}
