/*
 * Interface for objects that expose a CoroutineContext through one getter.
 */
package unnamed;

public interface Navigable {

	CoroutineContext getCoroutineContext();

}
