package unnamed;

/**
 * Answers one on/off setting (such as {@link CollectionFlagReader}'s measurement flag).
 */
public interface BooleanProvider {
    boolean get();
}
