package unnamed;

/**
 * Types of gradient fills.
 */
public enum GradientType {
    /**
     * Fill that varies along a straight line.
     */
    LINEAR,

    /**
     * Fill that varies outward from a centre point.
     */
    RADIAL,
}
