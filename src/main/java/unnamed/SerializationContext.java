package unnamed;

/**
 * The context handed to a custom serializer while a value is written as JSON.
 */
public interface SerializationContext {
}
