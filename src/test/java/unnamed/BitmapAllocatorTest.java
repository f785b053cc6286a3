package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BitmapAllocatorTest {

    @Test
    public void allocatesFilledBitmapAndRecyclesOnLastRelease() {
        BitmapAllocator a = BitmapAllocator.allocate(4, 3, Bitmap.Config.ARGB_8888, -1, "test");
        assertEquals(4, a.getWidth());
        assertEquals(3, a.getHeight());
        assertEquals(0xFFFFFFFF, a.bitmap.getPixel(1, 1));

        a.retain();
        a.release();
        assertFalse(a.bitmap.isRecycled());
        a.release();
        assertTrue(a.bitmap.isRecycled());
    }

    @Test
    public void failedAllocationGivesNull() {
        assertNull(BitmapAllocator.create(4, 4, null, 0, false, "native"));
        assertNull(BitmapAllocator.allocate(0, 4, Bitmap.Config.ARGB_8888, 0));
    }

    @Test(expected = IllegalStateException.class)
    public void secondReleaseThrows() {
        BitmapAllocator a = BitmapAllocator.allocate(2, 2, Bitmap.Config.ARGB_8888, 0);
        a.release();
        a.release();
    }
}
