/*
 * Checks that running the task resumes a Kotlin continuation with a failure holding the given
 * exception. The continuation is written in Java, so resumeWith receives the raw Result value. For
 * a failure that value is a Result.Failure, which the test unwraps to compare the exception by
 * identity.
 */
package unnamed;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import org.junit.Test;

public class ExceptionCallbackTaskTest {

    @Test
    public void resumesTheContinuationWithTheError() {
        Object[] resumed = new Object[1];
        Continuation<Object> continuation = new Continuation<Object>() {
            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object result) {
                resumed[0] = result;
            }
        };
        Exception error = new IllegalStateException("boom");
        new ExceptionCallbackTask(continuation, error).run();
        assertTrue(resumed[0] instanceof Result.Failure);
        assertSame(error, ((Result.Failure) resumed[0]).exception);
    }
}
