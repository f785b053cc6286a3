/*
 * Continuation run when a task finishes. On success it selects the preset named by the resulting
 * PresetKey in the store and returns true; on failure it returns false without rethrowing.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

public final class PresetReader implements Continuation2 {

    public final PresetStore store;

    public PresetReader(PresetStore store) {
        this.store = store;
    }

    @Override
    public Object then(Task task) {
        PresetStore store = this.store;
        boolean successful = true;
        if (task.isSuccessful()) {
            String key = ((PresetKey) task.getResult()).name;
            store.presets.select(key);
        } else {
            task.getException();
            successful = false;
        }
        return successful;
    }

}
