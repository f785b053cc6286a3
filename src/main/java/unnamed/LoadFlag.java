package unnamed;

/**
 * Flags of a feed section's load request.
 */
public enum LoadFlag {
    /** A failure of this load is not to be reported to the section (it shows no error). */
    NO_FAILURE
}
