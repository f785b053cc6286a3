/*
 * Task continuation that ignores the finished task and returns a result built from a fresh
 * ArrayList copy of the captured collection.
 */
package unnamed;

import com.google.android.gms.tasks.Task;
import java.util.ArrayList;
import java.util.Collection;

public final class CollectionCallable implements TaskContinuation {

    public final Collection collection;

    public CollectionCallable(Collection collection) {
        this.collection = collection;
    }

    @Override
    public final Object call(Task task) throws Exception {
        // The copy is taken when call runs, so later edits to the source collection do not change
        // the list in the result.
        ArrayList list = new ArrayList();
        list.addAll(collection);
        return Logger5.forResult(list);
    }
}
