package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import kotlin.jvm.functions.Function1;
import org.junit.Test;

public class SelectorComparatorTest {
    @Test
    @SuppressWarnings("unchecked")
    public void sortsByFirstKeyThenBreaksTiesWithTheNextAndPutsNullKeysFirst() {
        Function1<String, Integer> length = s -> s.isEmpty() ? null : s.length();
        Function1<String, String> text = s -> s;
        List<String> words = new ArrayList<>(Arrays.asList("pear", "fig", "", "kiwi", "apple"));
        Collections.sort(words, new SelectorComparator<String>(new Function1[]{length, text}));
        assertEquals(Arrays.asList("", "fig", "kiwi", "pear", "apple"), words);
    }
}
