/*
 * Gives Runnable a separate named type without adding any methods.
 */
package unnamed;

public interface RunnableTask extends Runnable {}
