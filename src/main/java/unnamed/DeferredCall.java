/*
 * A Runnable that forwards each run to onDeferredRun on the target of its DeferredHost.
 */
package unnamed;

public class DeferredCall implements Runnable {
    public final DeferredHost owner;

    public DeferredCall(DeferredHost host) {
        this.owner = host;
    }

    @Override
    public void run() {
        DeferredHost host = this.owner;
        host.target.onDeferredRun();
    }
}
