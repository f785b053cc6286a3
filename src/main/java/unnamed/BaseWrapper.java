package unnamed;

/**
 * Base of the wrappers; it holds nothing of its own.
 */
public class BaseWrapper {
}
