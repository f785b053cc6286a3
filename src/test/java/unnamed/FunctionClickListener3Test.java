package unnamed;

import static org.junit.Assert.assertSame;

import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FunctionClickListener3Test {

    @Test
    public void clickPassesTheViewToTheFunction() {
        View view = new View(RuntimeEnvironment.getApplication());
        View[] got = new View[1];
        view.setOnClickListener(new FunctionClickListener3(v -> got[0] = (View) v));
        view.performClick();
        assertSame(view, got[0]);
    }

    @Test(expected = NullPointerException.class)
    public void functionReturningNullIsRejected() {
        View view = new View(RuntimeEnvironment.getApplication());
        new FunctionClickListener3(v -> null).onClick(view);
    }
}
