/*
 * Stateless converter whose then ignores its input and returns an already completed task with a
 * null result.
 */
package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class NullTaskMapper implements TaskConverter {
    public static final NullTaskMapper INSTANCE = new NullTaskMapper();

    @Override
    public Task then(Object input) {
        return Tasks.forResult(null);
    }
}
