package unnamed;

import java.util.concurrent.TimeUnit;

public final class DelayRunnable implements Runnable {
    /**
     * A shared, stateless task that blocks whichever thread runs it for seven seconds.
     */
    public static final DelayRunnable INSTANCE = new DelayRunnable();

    @Override
    public final void run() {
        try {
            Thread.sleep(TimeUnit.SECONDS.toMillis(7L));
        } catch (Throwable throwable) {
            // Any failure, including the InterruptedException from an interrupted sleep, is
            // rethrown as it is without being wrapped. sneakyThrow never returns; its return type
            // only lets this line be written as a throw.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
