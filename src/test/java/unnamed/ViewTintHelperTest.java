/*
 * Checks that ViewTintHelper picks the colour for the view's current drawable state from a
 * ColorStateList and applies it to a drawable as a colour filter. After a state change, it
 * recomputes the colour and builds a new filter instead of reusing the old one.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewTintHelperTest {

    @Test
    public void tintsDrawableWithTheColourOfTheViewState() {
        View view = new View(RuntimeEnvironment.getApplication());
        view.setClickable(true);
        ViewTintHelper helper = new ViewTintHelper(view, 1);
        helper.setColor(new ColorStateList(
                new int[][] {{android.R.attr.state_pressed}, {}}, new int[] {Color.RED, Color.BLUE}));

        GradientDrawable drawable = new GradientDrawable();
        helper.applyTint(view.getDrawableState(), 0, drawable);
        ColorFilter first = drawable.getColorFilter();
        assertNotNull(first);
        // The view is not yet pressed, so only the fallback row matches and BLUE is applied.
        assertEquals(Color.BLUE, helper.appliedColor);

        // The state change moves the colour; tinting again makes a filter of the new colour.
        view.setPressed(true);
        helper.refreshState();
        helper.applyTint(view.getDrawableState(), 0, drawable);
        // With the view pressed, the first row matches, giving RED.
        assertEquals(Color.RED, helper.appliedColor);
        assertNotSame(first, drawable.getColorFilter());
    }
}
