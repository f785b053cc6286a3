/*
 * Wraps a list of strings and takes equality, hashing and text form from that list, so two
 * instances holding equal lists compare equal and hash alike.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class Domains {
    public List<String> domains;

    public Domains(List<String> domains) {
        Intrinsics.checkNotNullParameter(domains, "domains");
        this.domains = domains;
    }

    @Override
    public boolean equals(Object other) {
        boolean result;
        if (this == other) {
            result = true;
        } else if (other instanceof Domains) {
            Domains that = (Domains) other;
            // Null-safe list comparison: a different list with the same elements in the same order
            // counts as equal.
            if (Intrinsics.areEqual(this.domains, that.domains)) {
                return true;
            }

            result = false;
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public int hashCode() {
        List<String> list = this.domains;
        int hash;
        // The constructor rejects null, but the field is public and writable, so a later null
        // hashes as 0.
        if (list != null) {
            hash = list.hashCode();
        } else {
            hash = 0;
        }

        return hash;
    }

    @Override
    public String toString() {
        StringBuilder builder = StringUtils.newStringBuilder("Domains(domains=");
        builder.append(this.domains);
        builder.append(")");
        return builder.toString();
    }
}
