/*
 * Continuation that ignores the incoming result and returns the task made by the stored supplier;
 * the request argument is not kept.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

public class ChainedTaskFunction implements TaskConverter {
    public final TaskSupplier priority;

    public ChainedTaskFunction(SettingsRequestHandler request, TaskSupplier supplier) {
        super();
        priority = supplier;
    }

    @Override
    public Task then(Object result) throws Exception {
        return this.priority.get();
    }
}
