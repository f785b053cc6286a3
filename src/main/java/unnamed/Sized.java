package unnamed;

/**
 * An enum value of a message field; size() is the number it is written as.
 */
public interface Sized {
    int size();
}
