package unnamed;

/**
 * Denotes a valid but empty state of a {@link JsonElement}.
 * <br>
 * <em>Singleton</em>.
 * <em>Immutable</em>.
 */
public final class EmptyOption extends JsonElement {

    public static final EmptyOption INSTANCE = new EmptyOption();

    /**
     * @deprecated Use {@link #INSTANCE}
     */
    @Deprecated
    public EmptyOption() {
    }

    @Override
    public boolean equals(Object obj) {
        // Any EmptyOption equals any other, so instances made with the deprecated constructor
        // compare equal to INSTANCE.
        return this == obj || obj instanceof EmptyOption;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: every instance hashes the same.
        return EmptyOption.class.hashCode();
    }

}
