/*
 * Callback that turns a finished Task into a continuation result and may throw to signal failure.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

public interface Continuation2<TResult, TContinuationResult> {
    TContinuationResult continueWith(Task<TResult> task) throws Exception;
}
