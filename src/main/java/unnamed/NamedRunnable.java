/*
 * Runs execute() with the current thread renamed to a name formatted once at construction, then
 * restores the previous name.
 */
package unnamed;

public abstract class NamedRunnable implements Runnable {

    public final String name;

    public NamedRunnable(String format, Object... args) {
        this.name = HostnamePatterns.format(format, args);
    }

    public abstract void execute();

    @Override
    public final void run() {
        String oldName = Thread.currentThread().getName();
        Thread.currentThread().setName(this.name);
        try {
            execute();
        } finally {
            // Restored in finally, so the old name comes back even when execute() throws.
            Thread.currentThread().setName(oldName);
        }
    }

}
