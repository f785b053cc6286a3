package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ButtonColorProviderTest {

    @Test
    public void readsTheButtonColourFromResources() {
        ButtonColorProvider provider = new ButtonColorProvider(RuntimeEnvironment.getApplication());
        assertEquals(Integer.valueOf(0xFF1A73E8), provider.invoke());
    }
}
