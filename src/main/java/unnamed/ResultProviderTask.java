/*
 * Stateless ResultProvider singleton whose fetchResult ignores the task and returns
 * ResultStore.getInstance().
 */
package unnamed;

import com.google.android.gms.tasks.Task;

public final class ResultProviderTask implements ResultProvider {
    public static final ResultProvider INSTANCE = new ResultProviderTask();

    @Override
    public final Object fetchResult(Task task) throws Exception {
        return ResultStore.getInstance();
    }
}
