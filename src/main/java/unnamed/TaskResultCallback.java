/*
 * Adapts a result callback to a Void task: any result completes the task with null, and a failed
 * status fails it with an ApiException2 wrapping that status.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.common.api.Status;

public final class TaskResultCallback<T>
    implements ResultCallback6<T>
{

    public TaskResultCallback(TaskCompletionSource<Void> taskcompletionsource)
    {
        taskSource = taskcompletionsource;
    }

    @Override
    public final void setFailedResult(Status status)
    {
        taskSource.setException(new ApiException2(status));
    }

    @Override
    public final void setResult(T result)
    {
        taskSource.setResult(null);
    }

    public final TaskCompletionSource<Void> taskSource;
}
