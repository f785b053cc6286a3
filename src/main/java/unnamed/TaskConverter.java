/*
 * Maps a result to a further Task for chaining continuations, and may throw.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

public interface TaskConverter<TResult, TContinuationResult> {

    Task<TContinuationResult> then(TResult result) throws Exception;
}
