/*
 * Wraps an ExtensionItem array as a value whose equality compares the elements in order and whose
 * hash is cached after first use.
 */
package unnamed;

import java.util.Arrays;

public final class ItemArray {
    public final ExtensionItem[] elements;
    public final int size;
    public int hashCache;

    public ItemArray(ExtensionItem... elements) {
        this.elements = elements;
        this.size = elements.length;
    }

    /**
     * Returns a shallow array copy, so callers can reorder or replace slots without touching the
     * stored array, but the items themselves are shared.
     */
    public ExtensionItem[] copyElements() {
        return this.elements.clone();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && ItemArray.class == o.getClass()) {
            ItemArray other = (ItemArray)o;
            return Arrays.equals(this.elements, other.elements);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        if (this.hashCache == 0) {
            // A result of exactly 0 is not cached and is recomputed on each call.
            this.hashCache = 527 + Arrays.hashCode(this.elements);
        }

        return this.hashCache;
    }
}
