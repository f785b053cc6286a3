package unnamed;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PooledBitmapTest {

    @Test
    public void bitmapReturnsToThePoolOnlyAfterTheLastHold() {
        PooledBitmap.pool.clear();
        PooledBitmap first = PooledBitmap.obtain(8, 8, Bitmap.Config.RGB_565, -1, "test");
        BitmapReference reference = BitmapReference.create(first);
        first.release();
        // the reference still holds it, so a new request gets another bitmap
        PooledBitmap second = PooledBitmap.obtain(8, 8, Bitmap.Config.RGB_565, -1, "test");
        assertNotSame(first.bitmap, second.bitmap);
        reference.release();
        PooledBitmap third = PooledBitmap.obtain(8, 8, Bitmap.Config.RGB_565, -1, "test");
        assertSame(first.bitmap, third.bitmap);
    }
}
