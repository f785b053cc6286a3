package unnamed;

/**
 * Marks a node of a sequence.
 */
public interface Sized2 {
}
