/*
 * Binding the holder to an empty FrameLayout, which has no star rating child, leaves the star
 * rating view null instead of throwing.
 */
package unnamed;

import static org.junit.Assert.assertNull;

import android.widget.FrameLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdViewHolder3Test {

    @Test
    public void layoutWithoutStarRatingResolvesItToNull() {
        AdViewHolder3 holder = new AdViewHolder3();
        holder.bindView(new FrameLayout(RuntimeEnvironment.getApplication()));
        assertNull(holder.getStarRatingView());
    }
}
