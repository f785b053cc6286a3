/*
 * Completable that turns selected errors from its source into completion. Each subscription
 * subscribes the source with a ResumeOnErrorObserver, which passes completion and the subscription
 * through unchanged and consults errorPredicate on each error.
 */
package unnamed;

public final class ResumeOnErrorObservable extends Completable {
	@Override
	public void subscribeActual(CompletableObserver observer) {

		source.subscribe(new ResumeOnErrorObserver(observer));
	}

	public final class ResumeOnErrorObserver implements CompletableObserver {

		public final CompletableObserver downstream;

		public ResumeOnErrorObserver(CompletableObserver downstream) {
			this.downstream = downstream;
		}

		@Override
		public void onComplete() {
			downstream.onComplete();
		}

		@Override
		public void onError(Throwable throwable) {
			// A true result from the predicate turns the error into onComplete, and false passes
			// the error on. If the predicate itself throws, fatal throwables are rethrown;
			// otherwise both errors go downstream in one CompositeException.
			boolean handled;
			try {
				handled = errorPredicate.test(throwable);
			} catch (Throwable e) {
				CoroutineBuilders.throwIfFatal(e);
				downstream.onError(new CompositeException(throwable, e));
				return;
			}
			if (handled) {
				downstream.onComplete();
			} else {
				downstream.onError(throwable);
			}
		}

		@Override
		public void onSubscribe(Disposable disposable) {
			downstream.onSubscribe(disposable);
		}
	}


	public final CompletableSource source;
	public final Predicate<? super Throwable> errorPredicate;

	public ResumeOnErrorObservable(CompletableSource source, Predicate<? super Throwable> errorPredicate) {
		this.source = source;
		this.errorPredicate = errorPredicate;
	}
}
