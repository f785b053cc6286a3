/*
 * Captures a proxy and a flag so that enabling or disabling the proxy can be handed off as a
 * Runnable and applied when run.
 */
package unnamed;


public class TurboProxyToggle implements Runnable {
    public final TurboProxy proxy;
    public final boolean enabled;

    public TurboProxyToggle(TurboProxy proxy, boolean enabled) {
        this.proxy = proxy;
        this.enabled = enabled;
    }

    public void run() {
        proxy.setEnabled(this.enabled);
    }
}
