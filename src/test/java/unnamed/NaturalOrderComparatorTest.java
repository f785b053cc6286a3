/*
 * Checks that NaturalOrderComparator.INSTANCE sorts values in ascending order and that its
 * reversed form sorts them in descending order. Reversing twice must give back INSTANCE.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import org.junit.Test;

public class NaturalOrderComparatorTest {

    @Test
    public void sortsAscendingAndReversedDescending() {
        List<Integer> values = new ArrayList<>(Arrays.asList(3, 1, 2));
        // The raw type lets this one comparator sort the Integer list without a type argument.
        Comparator natural = NaturalOrderComparator.INSTANCE;
        values.sort(natural);
        assertEquals(Arrays.asList(1, 2, 3), values);
        values.sort(natural.reversed());
        assertEquals(Arrays.asList(3, 2, 1), values);
        // The double reversal must equal the singleton itself, not just sort the same way.
        assertEquals(NaturalOrderComparator.INSTANCE, natural.reversed().reversed());
    }
}
