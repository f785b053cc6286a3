/*
 * A Thread that, once started, runs CacheCleaner's clean on the path given at construction, away
 * from the caller's thread.
 */
package unnamed;

public final class CacheCleanupThread extends Thread {
    public final String path;

    public CacheCleanupThread(String path) {
        this.path = path;
    }

    @Override
    public final void run() {
        new CacheCleaner().clean(this.path);
    }
}
