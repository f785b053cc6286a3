package unnamed;

public final class IndexedItem<T> {

    public final T value;
    public int degree;

    public IndexedItem(final T value, final int degree) {
        this.value=value;
        this.degree=degree;
    }

}
