/*
 * Continuation that turns a finished registration task into an id string. It reads the task's
 * state under the task's lock and rethrows cancellation, an IOException or a wrapped failure. It
 * then takes "registration_id", else "unregistered", from the result bundle, and maps an "error"
 * entry to an IOException. Every throwable leaves through sneakyThrow, so IOExceptions escape
 * although getResult declares none.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

import android.os.Bundle;

import java.io.IOException;
import java.util.concurrent.CancellationException;

public final class RegistrationIdContinuation implements TaskContinuation {
    public final RegistrationClient owner;

    public RegistrationIdContinuation(RegistrationClient owner) {
        this.owner = owner;
    }

    @Override // unnamed.TaskContinuation
    public final Object getResult(xw2 task) {
        try {
            // A null owner ends in a NullPointerException.
            if (owner == null) {
                throw null;
            }
            TaskRecord record = (TaskRecord) task;
            Object result;
            synchronized (record.lock) {
                // Called before the task completes, this throws IllegalStateException instead of
                // returning a result.
                Preconditions.checkState(record.complete, "Task is not yet complete");
                if (record.canceled) {
                    throw new CancellationException("Task is already canceled.");
                }
                // An IOException from the task is rethrown as it is; any other failure is wrapped
                // in TaskExecutionException.
                if (IOException.class.isInstance(record.exception)) {
                    throw (Throwable) IOException.class.cast(record.exception);
                }
                if (record.exception != null) {
                    throw new TaskExecutionException(record.exception);
                }
                result = record.result;
            }
            Bundle bundle = (Bundle) result;
            // A null result bundle counts as the service not being available.
            if (bundle == null) {
                throw new IOException("SERVICE_NOT_AVAILABLE");
            }
            String string = bundle.getString("registration_id");
            if (string == null) {
                string = bundle.getString("unregistered");
                if (string == null) {
                    String error = bundle.getString("error");
                    // "RST" becomes INSTANCE_ID_RESET, and any other error text becomes the
                    // message as it stands.
                    if ("RST".equals(error)) {
                        throw new IOException("INSTANCE_ID_RESET");
                    }
                    if (error != null) {
                        throw new IOException(error);
                    }
                    String.valueOf(bundle).length();
                    new Throwable();
                    // Reached when the bundle holds none of the three keys.
                    throw new IOException("SERVICE_NOT_AVAILABLE");
                }
            }
            return string;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, so the original throwable is thrown
        // unchanged and unwrapped.
        throw (T) thrown;
    }
}
