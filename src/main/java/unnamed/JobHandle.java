package unnamed;

/**
 * A running job that can be observed for completion.
 */
public interface JobHandle {
}
