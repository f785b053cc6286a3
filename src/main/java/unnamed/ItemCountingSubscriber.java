/*
 * Passes each item that reaches e straight to downstream and counts it in produced. cancel runs
 * the inherited cancel and then cancels upstream.
 */
package unnamed;

public abstract class ItemCountingSubscriber<T, U> extends bn9 implements ud9<T> {
    public final yaa<? super T> downstream;
    public final kn9<U> notifier;
    /**
     * Counts calls to e since construction; nothing shown here resets it.
     */
    public long produced;
    public final zaa upstream;

    public ItemCountingSubscriber(yaa<? super T> downstream, kn9<U> notifier, zaa upstream) {
        super(false);
        this.downstream = downstream;
        this.notifier = notifier;
        this.upstream = upstream;
    }

    @Override
    public final void cancel() {
        super.cancel();
        this.upstream.cancel();
    }

    @Override
    public final void e(T t) {
        this.produced++;
        this.downstream.e(t);
    }

    @Override
    public final void f(zaa subscription) {
        // The incoming subscription is handed to the inherited i.
        i(subscription);
    }
}
