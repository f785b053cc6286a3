/*
 * Value object for a non-null encoding name, which it is compared, hashed and printed by.
 */
package unnamed;

public final class Encoding {
    public final String name;

    public Encoding(String name) {
        // Rejecting null here lets equals and hashCode call methods on name without checks.
        if (name == null) {
            throw new NullPointerException("name is null");
        }
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        return (this == o) ||
                ((o instanceof Encoding) && name.equals(((Encoding) o).name));
    }

    @Override
    public int hashCode() {
        // The XOR with a fixed constant alters the hash but still gives equal names equal hashes.
        return name.hashCode() ^ 0xF4243;
    }

    @Override
    public String toString() {
        return StringUtils.appendTwoStrings(StringUtils.newStringBuilder("Encoding{name=\""), name, "\"}");
    }

}
