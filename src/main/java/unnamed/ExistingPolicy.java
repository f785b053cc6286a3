package unnamed;

/**
 * Two-valued enum whose constants are REPLACE and KEEP, in that order.
 */
public enum ExistingPolicy {

    REPLACE, KEEP;
}
