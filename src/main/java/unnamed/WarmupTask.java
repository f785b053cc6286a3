/*
 * Singleton runnable that computes an MD5 of a fixed string and discards the result.
 */
package unnamed;

public final class WarmupTask implements Runnable {

    public static final WarmupTask INSTANCE = new WarmupTask();

    private WarmupTask() {
    }

    @Override
    public final void run() {
        AppUtils2.md5("warmup");
    }
}
