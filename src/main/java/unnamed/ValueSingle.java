/*
 * Single that subscribes to its Source through an ElementAtObserver built from the stored
 * timestamp and value. create builds the matching ElementAtSource from the same three values with
 * its flag set to true.
 */
package unnamed;

public final class ValueSingle<T> extends BidSingle<T> implements TaskProvider<T> {
    public final Source<T> source;
    public final long timestamp;
    public final T value;

    public ValueSingle(Source<T> source, long timestamp, T value) {
        this.source = source;
        this.timestamp = timestamp;
        this.value = value;
    }

    @Override
    public void subscribeActual(SingleObserver2<? super T> observer) {
        this.source.subscribe(new PublisherToObservable.ElementAtObserver<>(observer, this.timestamp, this.value));
    }

    @Override
    public BaseViewHolder2<T> create() {
        return new ElementAtSource<>(this.source, this.timestamp, this.value, true);
    }
}
