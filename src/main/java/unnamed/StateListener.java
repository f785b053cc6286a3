/*
 * Receives paired start and stop notifications from the component it is registered with.
 */
package unnamed;

public interface StateListener {

    void onStart();

    void onStop();

}
