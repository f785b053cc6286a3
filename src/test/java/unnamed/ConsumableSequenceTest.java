/*
 * Wraps a Sequence in ConsumableSequence and checks two things. The first iterator yields the
 * source's items, and a second call to iterator throws IllegalStateException with the shown
 * message.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Iterator;
import org.junit.Test;

public class ConsumableSequenceTest {

    @Test
    public void yieldsTheSourceOnceThenRefuses() {
        // This source can be iterated any number of times, so the refusal can only come from the
        // wrapper.
        Sequence<String> source = () -> Arrays.asList("a", "b").iterator();
        ConsumableSequence<String> once = new ConsumableSequence<>(source);
        Iterator<String> it = once.iterator();
        assertEquals("a", it.next());
        assertEquals("b", it.next());
        try {
            once.iterator();
            fail();
        } catch (IllegalStateException expected) {
            assertEquals("This sequence can be consumed only once.", expected.getMessage());
        }
    }
}
