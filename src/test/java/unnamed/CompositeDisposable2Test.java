/*
 * Adds 40 tasks to CompositeDisposable2, takes out every third one with delete and the next one of
 * each three with remove, then disposes the container. The checks show that delete takes a member
 * out without disposing it and that remove disposes it. They also show that dispose reaches only
 * the members still held, and that add after dispose refuses the newcomer and disposes it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class CompositeDisposable2Test {

    /**
     * A minimal Disposable that only records whether dispose was called.
     */
    static final class Task implements Disposable {
        boolean disposed;
        public void dispose() { disposed = true; }
        public boolean isDisposed() { return disposed; }
    }

    @Test
    public void disposesWhatItStillHolds() {
        CompositeDisposable2 container = new CompositeDisposable2();
        List<Task> tasks = new ArrayList<>();
        for (int i = 0; i < 40; i++) {
            Task task = new Task();
            tasks.add(task);
            assertTrue(container.add(task));
        }
        // Taking out every third member moves probe runs; the rest must still be found.
        for (int i = 0; i < 40; i += 3) {
            assertTrue(container.delete(tasks.get(i)));
        }
        for (int i = 1; i < 40; i += 3) {
            assertTrue(container.remove(tasks.get(i)));
            assertTrue(tasks.get(i).disposed);
        }
        // A second delete of a member that is already gone returns false.
        assertFalse(container.delete(tasks.get(0)));

        container.dispose();
        for (int i = 0; i < 40; i++) {
            // Members at indices 0, 3, 6 and so on were deleted and never disposed; every other
            // member was disposed, either by remove or by the container's dispose.
            assertEquals(i % 3 != 0, tasks.get(i).disposed);
        }
        Task late = new Task();
        assertFalse(container.add(late));
        assertTrue(late.disposed);
    }
}
