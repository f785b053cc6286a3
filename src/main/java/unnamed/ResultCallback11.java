/*
 * Callback contract with one method that receives a CallbackPayload.
 */
package unnamed;

public interface ResultCallback11 {

    void onEvent(CallbackPayload payload);
}
