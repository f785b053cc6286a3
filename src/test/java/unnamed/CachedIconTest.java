/*
 * Checks that CachedIcon's equals and hashCode ignore the drawable and the third argument and
 * compare the rest. a and b differ only in those two and are equal, while an icon that also
 * differs in the final boolean is not.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.drawable.ColorDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CachedIconTest {
    @Test
    public void equalityLeavesOutTheIconAndSubtitle() {
        CachedIcon a = new CachedIcon(new ColorDrawable(1), "pkg", "Notes", 7L, true);
        CachedIcon b = new CachedIcon(new ColorDrawable(2), "pkg", "Other", 7L, true);
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        assertNotEquals(a, new CachedIcon(null, "pkg", "Notes", 7L, false));
    }
}
