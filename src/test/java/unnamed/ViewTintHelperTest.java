package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewTintHelperTest {

    @Test
    public void tintsDrawableWithTheColourOfTheViewState() {
        View view = new View(RuntimeEnvironment.getApplication());
        view.setClickable(true);
        ViewTintHelper helper = new ViewTintHelper(view, 1);
        helper.setTint(new ColorStateList(
                new int[][] {{android.R.attr.state_pressed}, {}}, new int[] {Color.RED, Color.BLUE}));

        GradientDrawable drawable = new GradientDrawable();
        helper.applyTint(view.getDrawableState(), 0, drawable);
        assertEquals(Color.BLUE, helper.state.color);
        assertNotNull(drawable.getColorFilter());
        assertFalse(helper.state.updateColor(view.getDrawableState()));

        // A new state only reports the change; the colour moves when the drawable is tinted again.
        view.setPressed(true);
        assertTrue(helper.state.updateColor(view.getDrawableState()));
        assertEquals(Color.BLUE, helper.state.color);
        helper.applyTint(view.getDrawableState(), 0, drawable);
        assertEquals(Color.RED, helper.state.color);
    }
}
