/*
 * At class load, finds the platform QueuedWork class's add and remove methods for Runnables
 * through reflection. On versions newer than N_MR1 the finisher-named pair is tried before the
 * older add/remove pair; on older versions only the older pair is tried. If no full pair is found
 * or lookup throws, the error is reported and both handles end up null. removeRunnable then falls
 * back to the local pendingRunnables queue.
 */
package unnamed;

import android.os.Build;
import android.util.Pair;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Reflective access to the hidden add/remove finisher methods of android.app.QueuedWork.
 */
public class QueuedWorkReflection {
    public final static ConcurrentLinkedQueue<Runnable> pendingRunnables = new ConcurrentLinkedQueue<>();
    public static Method addMethod;
    public static Method removeFinisherMethod;

    static {
        try {
            final Class<?> queuedWorkClass = Class.forName("android.app.QueuedWork");
            final Pair<String, String> addOld = new Pair<>("add", "remove");
            final Pair<String, String> addNew = new Pair<>("addFinisher", "removeFinisher");

            // The loop stops at the first pair where both methods resolve. If add resolves but
            // remove does not, the next pair is tried.
            for (Pair<String, String> addRemove : (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) ? Arrays.asList(addNew, addOld) : Collections.singletonList(addOld)) {
                try {
                    addMethod = queuedWorkClass.getDeclaredMethod(addRemove.first, Runnable.class);
                    addMethod.setAccessible(true);

                    removeFinisherMethod = queuedWorkClass.getDeclaredMethod(addRemove.second, Runnable.class);
                    removeFinisherMethod.setAccessible(true);
                    break;
                } catch (NoSuchMethodException ignore) {
                    // continue -- let's see if there is another option or
                    // we'll run into the exception handler below
                }
            }
            // A half-found pair is treated as missing. The throw routes to the handler below,
            // which nulls both handles so they are never left partly set.
            if (addMethod == null || removeFinisherMethod == null) {
                throw new LoggedException2("Missing method");
            }
        } catch (Exception e) {
            CrashReporter.reportException(e);
            addMethod = null;
            removeFinisherMethod = null;
        }
    }

    public static void removeRunnable(Runnable runnable) {
        if (removeFinisherMethod != null) {
            try {
                // Invoked with a null receiver, as for a static method. Access and invocation
                // errors are swallowed.
                removeFinisherMethod.invoke(null, runnable);
            } catch (IllegalAccessException | InvocationTargetException ignored) {
            }
        } else {
            // Without the reflective method, the runnable is taken from the local queue instead.
            pendingRunnables.remove(runnable);
        }
    }
}
