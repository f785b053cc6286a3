/*
 * Checks that TaskResultCallback settles a Task<Void>. Any result completes it successfully and
 * the value is not kept. A failed Status fails it with an ApiException2 that holds that Status.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskResultCallbackTest {
    @Test
    public void successAndFailureSettleTheTask() {
        TaskCompletionSource<Void> ok = new TaskCompletionSource<>();
        new TaskResultCallback<String>(ok).setResult("dropped");
        assertTrue(ok.getTask().isSuccessful());

        TaskCompletionSource<Void> failed = new TaskCompletionSource<>();
        new TaskResultCallback<String>(failed).setFailedResult(new Status(8, "busy"));
        Task<Void> task = failed.getTask();
        assertTrue(task.isComplete());
        assertFalse(task.isSuccessful());
        // The exception keeps the status code that was passed in.
        assertEquals(8, ((ApiException2) task.getException()).status.getStatusCode());
    }
}
