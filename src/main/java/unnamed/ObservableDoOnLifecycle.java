package unnamed;

/** Runs a consumer when an observer subscribes and an action when the subscription is disposed. */
public final class ObservableDoOnLifecycle<T> extends BaseHolder2<T, T> {
    public final Consumer<? super Disposable> onSubscribe;
    public final CompletableAction onDispose;

    public ObservableDoOnLifecycle(Source<T> source, Consumer<? super Disposable> onSubscribe, CompletableAction onDispose) {
        super(source);
        this.onSubscribe = onSubscribe;
        this.onDispose = onDispose;
    }

    @Override
    public void subscribeActual(ResultObserver<? super T> observer) {
        holder.subscribe(new LambdaObserver<>(observer, onSubscribe::accept, onDispose));
    }
}
