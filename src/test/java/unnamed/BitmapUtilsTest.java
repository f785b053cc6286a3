package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BitmapUtilsTest {

    @Test
    public void sampleSizeKeepsBothSidesAtLeastAsLargeAsAsked() {
        // 4000/4 = 1000 is still enough wide, but 3000/4 = 750 would be too low
        assertEquals(2, BitmapUtils.computeSampleSize(4000, 3000, 1000, 1000));
        assertEquals(4, BitmapUtils.computeSampleSize(4000, 3000, 1000, 0));
        assertEquals(1, BitmapUtils.computeSampleSize(4000, 3000, 0, 0));
    }

    @Test
    public void scalingFitsInsideAndKeepsTheAspectRatio() {
        Bitmap scaled = BitmapUtils.scaleBitmap(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888), 100, 100);
        assertEquals(100, scaled.getWidth());
        assertEquals(50, scaled.getHeight());
        assertNull(BitmapUtils.createBitmap(0, 10, Bitmap.Config.ARGB_8888));
    }
}
