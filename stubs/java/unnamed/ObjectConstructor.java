package unnamed;

/**
 * Stand-in for the JSON library's object constructor: makes a new, empty instance of the type
 * being read.
 */
public interface ObjectConstructor<T> {
    T construct();
}
