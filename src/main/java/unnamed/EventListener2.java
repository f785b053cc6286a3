/*
 * Single-method callback that is handed a Disposable through onEvent.
 */
package unnamed;

public interface EventListener2 {
    void onEvent(Disposable disposalbe);
}
