package unnamed;

import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EmojiProcessorTest {
    @Test
    public void withoutAnEmojiFontTextPassesThrough() {
        EmojiProcessor processor = new EmojiProcessor(RuntimeEnvironment.getApplication());
        String text = "hi \uD83D\uDE00";
        assertSame(text, processor.process(text));
    }
}
