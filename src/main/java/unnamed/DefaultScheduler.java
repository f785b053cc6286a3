/*
 * A DelegatingAdapter wired to the given source and a new DefaultTaskExecutor.
 */
package unnamed;

public class DefaultScheduler extends DelegatingAdapter {

    public DefaultScheduler(DelegatingAdapter.AdapterSource parent) {
        super(parent, new DefaultTaskExecutor());
    }
}
