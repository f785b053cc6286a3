/*
 * Nests a CompositeTask holding a ListeningTask inside another CompositeTask, next to a plain
 * TaskBase, then completes the outer task. The check shows that completion passes down through the
 * nested level to the listener exactly once.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class CompositeTaskTest {

    @Test
    public void completionReachesNestedListenersOnly() {
        CompositeTask inner = new CompositeTask(2, "inner", new ArrayList<>());
        TaskBase<String> plain = new TaskBase<>(1, "plain", "x");
        List<String> completed = new ArrayList<>();
        // ListeningTask is both a task and a TaskBase.Listener; the plain task is not a Listener,
        // so nothing is recorded for it.
        TaskBase<String> listening = new ListeningTask(completed);
        // The task is added after construction through data, which is why the inner task is given
        // a mutable ArrayList.
        inner.data.add(listening);
        CompositeTask outer = new CompositeTask(3, "outer", Arrays.asList(plain, inner));
        outer.onComplete();
        // A single "done" shows the completion reached the nested listener once and that the plain
        // task added nothing.
        assertEquals(Arrays.asList("done"), completed);
    }

    private static final class ListeningTask extends TaskBase<String> implements TaskBase.Listener {
        final List<String> completed;

        ListeningTask(List<String> completed) {
            super(1, "l", "y");
            this.completed = completed;
        }

        @Override
        public void onComplete() {
            completed.add("done");
        }
    }
}
