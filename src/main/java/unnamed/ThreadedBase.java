/*
 * Lifecycle base whose subclasses must supply a Thread through getThread.
 */
package unnamed;

public abstract class ThreadedBase extends LifecycleBase {
    public abstract Thread getThread();
}
