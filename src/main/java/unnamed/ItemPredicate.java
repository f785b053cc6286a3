/*
 * Accepts objects, cast to MediaEntry, that report isEquivalentTo the stored entry; other types
 * throw ClassCastException.
 */
package unnamed;

public final class ItemPredicate
implements Predicate2 {

    public final MediaEntry entry;

    public ItemPredicate(MediaEntry mediaEntry) {
        this.entry = mediaEntry;
    }

    @Override
    public final boolean apply(Object object) {
        return ((MediaEntry)object).isEquivalentTo(this.entry);
    }
}
