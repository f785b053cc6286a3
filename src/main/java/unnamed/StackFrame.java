package unnamed;

/**
 * Base of the values that describe one frame of a stack trace.
 */
public abstract class StackFrame {
}
