package unnamed;

/**
 * What a page may run: a capability of 2 means allowed, for Java-bridged scripts and for all
 * scripts.
 */
public final class Capabilities {
    public int javaCapability;
    public int allCapability;
}
