package unnamed;

/**
 * Handed to a {@link JsonDeserializer}, so that it can have the members of its node read in turn.
 */
public interface JsonDeserializationContext {
}
