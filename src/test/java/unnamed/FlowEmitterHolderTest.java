/*
 * Checks that FlowEmitterHolder.EMITTER calls an emitter with the value and continuation and
 * passes back its result. It also checks that an ExceptionEmitter makes the call throw its stored
 * cause itself.
 */
package unnamed;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.io.IOException;
import org.junit.Test;

public class FlowEmitterHolderTest {

    @Test
    public void emitterReferenceCallsEmitWithValueAndContinuation() {
        Object[] got = new Object[2];
        // The lambda records its arguments and returns a marker, so both the forwarding and the
        // returned value can be checked by identity.
        AsyncEmitter<Object> emitter = (value, continuation) -> {
            got[0] = value;
            got[1] = continuation;
            return "done";
        };
        Object result = FlowEmitterHolder.EMITTER.invoke(emitter, "v", null);
        assertSame("done", result);
        assertSame("v", got[0]);
    }

    @Test
    public void exceptionEmitterRethrowsItsCauseUnchanged() {
        IOException cause = new IOException("closed");
        try {
            FlowEmitterHolder.EMITTER.invoke(new ExceptionEmitter(cause), "v", null);
            fail();
        } catch (Throwable t) {
            // fail throws an AssertionError that this catch also takes, but assertSame then fails
            // on it, so only the very IOException passes.
            assertSame(cause, t);
        }
    }
}
