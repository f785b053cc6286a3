/*
 * A component contract made of a start call and a stop call.
 */
package unnamed;

public interface Lifecycle {

	void start();
	void stop();
}
