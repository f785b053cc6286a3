/*
 * Makes every outcome of a request settle one TaskCompletionSource. run calls the subclass's
 * doExecute and turns each failure into an exception on the task. setFailedResult and setException
 * do the same for failures reported from outside. trySetException is used throughout, so only the
 * first outcome recorded on the task takes effect.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;
import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

 abstract public class ApiTask<T> extends RequiredFeatureCall {
    public final TaskCompletionSource<T> taskSource;

    public ApiTask(int i, TaskCompletionSource<T> taskSource) {
        super(i);
        this.taskSource = taskSource;
    }

    @Override
    public void setFailedResult(Status status) {
        this.taskSource.trySetException(new ApiException2(status));
    }

    @Override
    public void setException(RuntimeException runtimeException) {
        this.taskSource.trySetException(runtimeException);
    }

    @Override
    public final void run(ApiManager.ApiRequestInfo<?> apiRequestInfo) throws DeadObjectException {
        try {
            doExecute(apiRequestInfo);
        } catch (DeadObjectException e) {
            this.taskSource.trySetException(new ApiException2(StatusHelper.fromException(e)));
            throw e;
        } catch (RemoteException e2) {
            this.taskSource.trySetException(new ApiException2(StatusHelper.fromException(e2)));
        } catch (RuntimeException e3) {
            this.taskSource.trySetException(e3);
        }
    }

    public abstract void doExecute(ApiManager.ApiRequestInfo<?> apiRequestInfo) throws RemoteException;
}
