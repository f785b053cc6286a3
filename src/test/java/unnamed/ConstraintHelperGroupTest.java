/*
 * Builds TransformLayoutParams from Robolectric attribute sets, both directly and through
 * ConstraintHelperGroup.generateLayoutParams. It checks that alpha and scale attributes are read
 * and that attributes not given keep their defaults.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.util.AttributeSet;
import android.view.ViewGroup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.AttributeSetBuilder;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConstraintHelperGroupTest {

    /**
     * Width and height go into every set because the framework's layout params constructor
     * requires layout_width and layout_height in the attributes and fails without them.
     */
    private static AttributeSetBuilder sized() {
        return Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.layout_width, "wrap_content")
                .addAttribute(android.R.attr.layout_height, "wrap_content");
    }

    private static ConstraintHelperGroup.TransformLayoutParams params(AttributeSet attrs) {
        return new ConstraintHelperGroup.TransformLayoutParams(RuntimeEnvironment.getApplication(), attrs);
    }

    @Test
    public void readsTransformsAndKeepsDefaultsForTheRest() {
        ConstraintHelperGroup.TransformLayoutParams p = params(sized()
                .addAttribute(android.R.attr.alpha, "0.5")
                .addAttribute(android.R.attr.scaleX, "2")
                .build());
        assertEquals(0.5f, p.alpha, 0f);
        assertEquals(2f, p.scaleX, 0f);
        // scaleY was not given, so it keeps its default of 1.
        assertEquals(1f, p.scaleY, 0f);
        // No elevation attribute was given, so hasElevation stays false.
        assertFalse(p.hasElevation);
    }

    @Test
    public void groupReadsChildAttributes() {
        // The group is built from the context alone; generateLayoutParams must return a
        // TransformLayoutParams, or the cast on the next line fails.
        ViewGroup.LayoutParams p = new ConstraintHelperGroup(RuntimeEnvironment.getApplication())
                .generateLayoutParams(sized().addAttribute(android.R.attr.alpha, "0.5").build());
        assertEquals(0.5f, ((ConstraintHelperGroup.TransformLayoutParams) p).alpha, 0f);
    }
}
