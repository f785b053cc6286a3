/*
 * Iterator over an ArrayHolder that yields a new ArrayHolderEntry, tied to the host and that
 * index, for each value.
 */
package unnamed;

public final class TabPagerAdapter2 extends HashCollectionIterator {

    public final ArrayHolder host;

    public TabPagerAdapter2(final ArrayHolder host) {
        super(host, null);
        this.host = host;
    }

    @Override
    public final Object valueAt(final int index) {
        return new ArrayHolderEntry(host, index);
    }
}
