/*
 * Defines two shared marker objects, each wrapping a text label.
 */
package unnamed;

public final class RetryDecisions {
    public static final Object NO_DECISION_MARKER = new TextValue("NO_DECISION");
    public static final Object RETRY_ATOMIC_MARKER = new TextValue("RETRY_ATOMIC");

}
