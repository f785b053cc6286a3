/*
 * Single-method interface that reports whether some condition is ready.
 */
package unnamed;

public interface ConditionProvider {
	boolean isReady();
}
