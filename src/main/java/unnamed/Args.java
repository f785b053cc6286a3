package unnamed;

/**
 * Arguments handed to a target; ArgsHolder is the plain kind.
 */
public interface Args {
}
