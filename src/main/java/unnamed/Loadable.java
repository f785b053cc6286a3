/*
 * Lets an object report whether it is ready through isReady.
 */
package unnamed;

public interface Loadable {
    boolean isReady();
}
