package unnamed;

/**
 * What an ArgsHolder's arguments are meant for.
 */
public interface ArgsTarget {
}
