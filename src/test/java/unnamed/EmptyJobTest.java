package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

public class EmptyJobTest {

    @Test
    public void cancellingTheParentCancelsTheJobAndRunsItsHandlers() {
        EmptyJob parent = new EmptyJob(null);
        EmptyJob job = new EmptyJob(parent);
        AtomicReference<Throwable> seen = new AtomicReference<>();
        job.invokeOnCompletion(false, true, cause -> {
            seen.set(cause);
            return Unit.INSTANCE;
        });
        CancellationException cause = new CancellationException("closed");
        parent.cancel(cause);
        assertTrue(job.isCompleted());
        assertSame(job.getCancellationException(), seen.get());
    }

    @Test
    public void aChildsFailureDoesNotCancelASupervisor() {
        SupervisorJob supervisor = CoroutineBuilders.createSupervisorJob(null, 1);
        assertFalse(supervisor.attachChild(null).childCancelled(new IllegalStateException()));
        assertFalse(supervisor.isCompleted());
    }
}
