/*
 * Implements ListenerHost.Listener and keeps the ListenerHost it was built with.
 */
package unnamed;

public class DelegatingListener2 implements ListenerHost.Listener {
    public final ListenerHost source;

    public DelegatingListener2(ListenerHost ListenerHost) {
        this.source = ListenerHost;
    }
}
