/*
 * An action that may throw any checked exception when run.
 */
package unnamed;

public interface CompletableAction {
	void run() throws Exception;
}
