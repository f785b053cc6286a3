package unnamed;

/**
 * Options for turning the tagged links of a text into spans; the callers pass none (null), so the
 * tags are only styled.
 */
public final class LinkifyOptions {
}
