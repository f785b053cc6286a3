package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class CompletionListenerEntryTest {

    @Test
    public void listenerHearsCompletionOnTheExecutor() {
        List<Runnable> executed = new ArrayList<>();
        List<Object> results = new ArrayList<>();
        TaskResult task = new TaskResult();
        task.listeners.enqueue(new CompletionListenerEntry<>(executed::add, t -> results.add(t.getResult())));
        task.notifyIfComplete();
        assertEquals(0, executed.size());

        task.setResult("done");
        assertEquals(1, executed.size());
        assertEquals(0, results.size());
        executed.get(0).run();
        assertEquals("done", results.get(0));

        // A listener added after completion is told on the next notify.
        task.listeners.enqueue(new CompletionListenerEntry<>(Runnable::run, t -> results.add("late")));
        task.notifyIfComplete();
        assertEquals("late", results.get(1));
    }
}
