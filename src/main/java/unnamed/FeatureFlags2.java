package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The program's start-up state: a set of bits that the start-up steps raise as they finish (native
 * library loaded, settings ready, proxy started, ...). Tasks wait for a mask of bits and run, once,
 * as soon as every bit of their mask is set; a task whose bits are all set already runs at once.
 * Bits are raised on the main thread, so waiting tasks run there.
 */
public final class FeatureFlags2 {

    public static int state;

    public static final List<Waiting> waiting = new ArrayList<>();

    public static final class Waiting {
        public final Runnable task;
        public final int mask;

        public Waiting(Runnable task, int mask) {
            this.task = task;
            this.mask = mask;
        }
    }

    private FeatureFlags2() {
    }

    /** Raises the given bits and runs the waiting tasks whose masks are now complete. */
    public static void setFlag(int bits) {
        List<Runnable> ready = new ArrayList<>();
        synchronized (waiting) {
            if ((state & bits) == bits) {
                return;
            }
            state |= bits;
            for (Iterator<Waiting> it = waiting.iterator(); it.hasNext(); ) {
                Waiting w = it.next();
                if ((state & w.mask) == w.mask) {
                    it.remove();
                    ready.add(w.task);
                }
            }
        }
        for (Runnable task : ready) {
            task.run();
        }
    }

    /** Whether every bit of the mask is set. */
    public static boolean isEnabled(int mask) {
        synchronized (waiting) {
            return (state & mask) == mask;
        }
    }

    /** Runs the task once every bit of the mask is set: at once when they are already set. */
    public static void runWhenFlagsSet(Runnable task, int mask) {
        synchronized (waiting) {
            if ((state & mask) != mask) {
                waiting.add(new Waiting(task, mask));
                return;
            }
        }
        task.run();
    }

    /** Drops a task that still waits; a task that ran already is not affected. */
    public static void cancel(Runnable task) {
        synchronized (waiting) {
            for (Iterator<Waiting> it = waiting.iterator(); it.hasNext(); ) {
                if (it.next().task == task) {
                    it.remove();
                }
            }
        }
    }

    /** The bits set so far, in hex, for crash reports. */
    public static String getStartupState() {
        synchronized (waiting) {
            return "0x" + Integer.toHexString(state);
        }
    }

    // The callers name the same three operations in several ways.

    public static void signal(int bits) { setFlag(bits); }

    public static void set(int bits) { setFlag(bits); }

    public static void setFlags(int bits) { setFlag(bits); }

    public static void addFlag(int bits) { setFlag(bits); }

    public static void updateFlags(int bits) { setFlag(bits); }

    public static void setLimit(int bits) { setFlag(bits); }

    public static void markReady(int bits) { setFlag(bits); }

    public static void markResumed(int bits) { setFlag(bits); }

    public static void notifyChanged(int bits) { setFlag(bits); }

    public static void notifyChange(int bits) { setFlag(bits); }

    public static void invalidate(int bits) { setFlag(bits); }

    public static boolean isSet(int mask) { return isEnabled(mask); }

    public static boolean hasFlag(int mask) { return isEnabled(mask); }

    public static boolean isReady(int mask) { return isEnabled(mask); }

    public static void execute(Runnable task, int mask) { runWhenFlagsSet(task, mask); }

    public static void schedule(Runnable task, int mask) { runWhenFlagsSet(task, mask); }

    public static void runWhenSet(Runnable task, int mask) { runWhenFlagsSet(task, mask); }

    public static void runWithFlags(Runnable task, int mask) { runWhenFlagsSet(task, mask); }

    public static void runAtStage(Runnable task, int mask) { runWhenFlagsSet(task, mask); }

    public static void runWhenReady(Runnable task, int mask) { runWhenFlagsSet(task, mask); }

    public static void runOnBackground(Runnable task, int mask) { runWhenFlagsSet(task, mask); }

    public static void addObserver(Runnable task, int mask) { runWhenFlagsSet(task, mask); }

    public static void observe(Runnable task, int mask) { runWhenFlagsSet(task, mask); }

    public static void post(Runnable task, int mask) { runWhenFlagsSet(task, mask); }

    public static void postDelayed(Runnable task, int mask) { runWhenFlagsSet(task, mask); }

    public static void removeCallbacks(Runnable task) { cancel(task); }
}
