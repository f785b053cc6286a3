/*
 * Holds a thread given at construction and returns it from T().
 */
package unnamed;

public final class ThreadDispatch extends zv9 {
    public final Thread thread;

    public ThreadDispatch(Thread thread) {
        this.thread = thread;
    }

    @Override
    public Thread T() {
        return this.thread;
    }
}
