package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BooleanValuePredicateTest {

    @Test
    public void keepsSelectedTriples() {
        assertTrue(BooleanValuePredicate.INSTANCE.apply(new Pair5<>("source", 3, true)));
        assertFalse(BooleanValuePredicate.INSTANCE.apply(new Pair5<>("source", 3, false)));
    }
}
