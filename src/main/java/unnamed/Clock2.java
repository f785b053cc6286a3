package unnamed;

/**
 * The time source that upload scheduling reads.
 */
public interface Clock2 {
}
