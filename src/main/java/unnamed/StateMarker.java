package unnamed;

/**
 * A state value; each state is a singleton that names itself in toString.
 */
public interface StateMarker {
}
