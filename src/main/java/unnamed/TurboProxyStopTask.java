/*
 * Runnable that clears the proxy's server by setting an empty host and port zero.
 */
package unnamed;


public class TurboProxyStopTask implements Runnable {
    public final TurboProxy proxy;

    public TurboProxyStopTask(TurboProxy turboProxy) {
        this.proxy = turboProxy;
    }

    @Override
    public void run() {
        this.proxy.setServer("", 0);
    }
}
