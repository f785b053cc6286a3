package unnamed;

/**
 * Where a change of the checked news categories came from.
 */
public enum UpdateSource {
    USER,
    DEFAULT_VALUES,
    PUSH_DATA
}
