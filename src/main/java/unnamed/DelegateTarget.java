package unnamed;

/**
 * What a delegator hands its work to.
 */
public interface DelegateTarget {
}
