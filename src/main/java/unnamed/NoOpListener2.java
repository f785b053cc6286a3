/*
 * Accepts a ConfigHolder7 and does nothing with it.
 */
package unnamed;

public class NoOpListener2 implements ValueCallback2 {
    @Override
    public void accept(ConfigHolder7 configHolder) {
    }
}
