package unnamed;

/**
 * An object that a provider creates, before it is wrapped for its users.
 */
public interface CreatedObject {
}
