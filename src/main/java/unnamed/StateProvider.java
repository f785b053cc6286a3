/*
 * Reports two booleans: whether it is ready and whether it is connected.
 */
package unnamed;

public interface StateProvider {

    boolean isReady();

    boolean isConnected();

}
