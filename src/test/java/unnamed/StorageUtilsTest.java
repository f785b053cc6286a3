package unnamed;

import static org.junit.Assert.assertEquals;

import android.os.StatFs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class StorageUtilsTest {
    @Test
    public void reservedBlocksAreKeptBackAndNeverGoNegative() {
        ShadowStatFs.registerStats("/data", 100, 20, 10);
        StatFs fs = new StatFs("/data");
        long block = fs.getBlockSizeLong();
        assertEquals(6 * block, StorageUtils.getAvailableBytes(fs, 4));
        assertEquals(0, StorageUtils.getAvailableBytes(fs, 12));
        assertEquals(100 * block, StorageUtils.getTotalBytes(fs));
    }
}
