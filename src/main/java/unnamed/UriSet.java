/*
 * Set of URIs, each paired with a flag that says whether descendants are watched. Two sets are
 * equal when they hold the same entries, and entries compare by both URI and flag.
 */
package unnamed;

import android.net.Uri;

import java.util.HashSet;
import java.util.Set;

public final class UriSet {
    /**
     * Because this is a HashSet, adding an equal entry twice keeps only one copy, so count returns
     * the number of distinct URI and flag pairs.
     */
    public final Set<UriEntry> entries = new HashSet<>();

    public int count() {
        return this.entries.size();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The exact class must match; a subclass instance is never equal.
        if (obj == null || UriSet.class != obj.getClass()) {
            return false;
        }
        return this.entries.equals(((UriSet) obj).entries);
    }

    @Override
    public int hashCode() {
        return this.entries.hashCode();
    }

    public static final class UriEntry {
        public final Uri uri;
        public final boolean watchDescendants;

        public UriEntry(Uri uri, boolean watchDescendants) {
            this.uri = uri;
            this.watchDescendants = watchDescendants;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || UriEntry.class != obj.getClass()) {
                return false;
            }
            UriEntry uriEntry = (UriEntry) obj;
            // Entries are equal only when both the flag and the URI match.
            if (this.watchDescendants != uriEntry.watchDescendants || !this.uri.equals(uriEntry.uri)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // For example, the same URI hashes one higher with the flag true than with false, and
            // the two are kept as distinct entries.
            return (this.uri.hashCode() * 31) + (this.watchDescendants ? 1 : 0);
        }
    }
}
