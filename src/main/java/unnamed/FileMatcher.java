/*
 * Predicate that matches entries equivalent, via isEquivalentTo, to one fixed MediaEntry.
 */
package unnamed;

public final class FileMatcher implements Predicate2 {
    public final MediaEntry owner;

    public FileMatcher(MediaEntry mediaEntry) {
        this.owner = mediaEntry;
    }

    @Override // unnamed.Predicate2
    public final boolean apply(Object entry) {
        // The cast means any argument that is not a MediaEntry throws ClassCastException.
        return ((MediaEntry) entry).isEquivalentTo(this.owner);
    }
}
