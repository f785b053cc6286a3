package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;

public class DropSequenceTest {

    @Test
    public void skipsTheFirstValuesOnEveryPass() {
        DropSequence<Integer> seq = new DropSequence<>(new IterableWrapper(Arrays.asList(1, 2, 3, 4)), 2);
        for (int pass = 0; pass < 2; pass++) {
            List<Integer> seen = new ArrayList<>();
            for (Iterator<Integer> it = seq.iterator(); it.hasNext(); ) {
                seen.add(it.next());
            }
            assertEquals(Arrays.asList(3, 4), seen);
        }
        assertFalse(new DropSequence<>(new IterableWrapper(Arrays.asList(1)), 5).iterator().hasNext());
    }

    @Test(expected = IllegalArgumentException.class)
    public void rejectsNegativeCount() {
        new DropSequence<>(new IterableWrapper(Arrays.asList(1)), -1);
    }
}
