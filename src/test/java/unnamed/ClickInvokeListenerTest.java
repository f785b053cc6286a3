package unnamed;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClickInvokeListenerTest {

    @Test
    public void passesTheViewAndRejectsANullResult() {
        View view = new View(RuntimeEnvironment.getApplication());
        View[] clicked = new View[1];
        new ClickInvokeListener(v -> clicked[0] = v).onClick(view);
        assertSame(view, clicked[0]);
        assertThrows(NullPointerException.class, () -> new ClickInvokeListener(v -> null).onClick(view));
    }
}
