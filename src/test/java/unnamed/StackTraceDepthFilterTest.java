package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StackTraceDepthFilterTest {

    private static StackTraceElement frame(String method) {
        return new StackTraceElement("C", method, "C.java", 1);
    }

    /** A deep recursion of a-b pairs is cut to maxRepeats copies by the deduplicator. */
    @Test
    public void recursionIsDeduplicated() {
        StackTraceElement[] trace = new StackTraceElement[12];
        for (int i = 0; i < 10; i++) {
            trace[i] = frame(i % 2 == 0 ? "a" : "b");
        }
        trace[10] = frame("run");
        trace[11] = frame("main");
        StackTraceFilter filter = new StackTraceDepthFilter(8, new StackTraceDeduplicator(2));
        StackTraceElement[] out = filter.filter(trace);
        assertArrayEquals(new StackTraceElement[] {
                frame("a"), frame("b"), frame("a"), frame("b"), frame("run"), frame("main")}, out);
    }

    /** Without repeats the trace is trimmed from the middle, keeping both ends. */
    @Test
    public void longTraceWithoutRepeatsIsTrimmedInTheMiddle() {
        StackTraceElement[] trace = new StackTraceElement[10];
        for (int i = 0; i < trace.length; i++) {
            trace[i] = frame("m" + i);
        }
        StackTraceElement[] out =
                new StackTraceDepthFilter(5, new StackTraceDeduplicator(2)).filter(trace);
        assertEquals(5, out.length);
        assertEquals("m0", out[0].getMethodName());
        assertEquals("m2", out[2].getMethodName());
        assertEquals("m9", out[4].getMethodName());
        // A short trace is kept as it is.
        StackTraceElement[] shortTrace = {frame("x")};
        assertEquals(shortTrace, new StackTraceDepthFilter(5).filter(shortTrace));
    }
}
