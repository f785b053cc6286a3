package unnamed;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class NarrowLayoutHelperTest {
    @Test
    @Config(qualifiers = "w1000dp-mdpi")
    public void wideWindowCentresContentAtMaxWidth() {
        View view = new View(RuntimeEnvironment.getApplication());
        view.setPadding(5, 7, 5, 9);
        new NarrowLayoutHelper(view).update();
        assertEquals(200, view.getPaddingLeft());
        assertEquals(200, view.getPaddingRight());
        assertEquals(7, view.getPaddingTop());
    }

    @Test
    @Config(qualifiers = "w400dp-mdpi")
    public void narrowWindowHasNoSidePadding() {
        View view = new View(RuntimeEnvironment.getApplication());
        view.setPadding(5, 7, 5, 9);
        new NarrowLayoutHelper(view).update();
        assertEquals(0, view.getPaddingLeft());
    }
}
