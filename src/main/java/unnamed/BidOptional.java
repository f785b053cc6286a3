package unnamed;

/** A value that may be absent (value null), for sources that cannot emit null. */
public final class BidOptional<T> {
    public static final BidOptional<?> ABSENT = new BidOptional<>(null);

    public final T value;

    public BidOptional(T value) {
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    public static <T> BidOptional<T> absent() {
        return (BidOptional<T>) ABSENT;
    }
}
