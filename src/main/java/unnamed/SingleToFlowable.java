/*
 * Adapts a SingleSource to a ResultObserver by subscribing a new SingleToFlowableObserver that
 * wraps each observer. The wrapper passes itself downstream as the disposable, forwards success
 * through emitValue, and on dispose clears its own state and disposes the upstream.
 */
package unnamed;

public final class SingleToFlowable<T> extends BaseViewHolder2<T> {
	public final SingleSource<? extends T> source;

	public SingleToFlowable(SingleSource<? extends T> source) {
		this.source = source;
	}

	@Override
	public void subscribeActual(ResultObserver<? super T> observer) {
		this.source.subscribe(new SingleToFlowableObserver<>(observer));
	}

	public static final class SingleToFlowableObserver<T> extends SingleEmitter<T> implements SingleObserver2<T> {
		public Disposable upstream;

		public SingleToFlowableObserver(ResultObserver<? super T> observer) {
			super(observer);
		}

		@Override
		public void dispose() {
			super.dispose();
			this.upstream.dispose();
		}

		@Override
		public void onError(Throwable error) {
			// If any bit of 54 is set in the state, the error is sent to reportError instead of
			// the observer.
			if ((this.get() & 54) != 0) {
				CoroutineBuilders.reportError(error);
				return;
			}
			// State 2 is stored before the observer is called, so a later onError finds 2 & 54 = 2
			// and goes to reportError.
			this.lazySet(2);
			this.observer.onError(error);
		}

		@Override
		public void onSubscribe(Disposable disposable) {
			if (DisposableHelper.validate(this.upstream, disposable)) {
				this.upstream = disposable;
				this.observer.onSubscribe(this);
			}
		}

		@Override
		public void onSuccess(T value) {
			this.emitValue(value);
		}
	}
}
