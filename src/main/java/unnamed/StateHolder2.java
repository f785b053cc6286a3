/*
 * Mutable holder of enabled and pending flags plus an optional listener.
 */
package unnamed;

public final class StateHolder2 {


    public boolean enabled;


    public Listener listener;


    public boolean pending;

    public interface Listener {

    }
}
