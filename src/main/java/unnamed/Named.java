/*
 * Contract for objects that expose a display name and an identifier.
 */
package unnamed;

public interface Named {
	String getName();

	String getId();
}
