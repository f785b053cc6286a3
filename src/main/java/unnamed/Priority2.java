package unnamed;

/**
 * Priority of a queued event upload, from the normal case to the most urgent.
 */
public enum Priority2 {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
