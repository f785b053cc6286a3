package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QrCodeBitmapEncoderTest {

    @Test
    public void encodesTextAsBlackAndWhiteModules() {
        QrCodeBitmapEncoder encoder = new QrCodeBitmapEncoder();
        // A size below the symbol's gives one pixel a module.
        Bitmap bitmap = encoder.encode("https://example.com/share/42", 1, 1,
                Collections.singletonMap(EncodeHint.MARGIN, 0));
        assertNotNull(bitmap);
        assertEquals(25, bitmap.getWidth());
        // Without a quiet zone the finder pattern starts in the top left corner: a dark ring, a
        // light ring, a dark centre.
        assertEquals(QrCodeBitmapEncoder.BLACK, bitmap.getPixel(0, 0));
        assertEquals(QrCodeBitmapEncoder.WHITE, bitmap.getPixel(1, 1));
        assertEquals(QrCodeBitmapEncoder.BLACK, bitmap.getPixel(3, 3));
        assertEquals(QrCodeBitmapEncoder.WHITE, bitmap.getPixel(7, 0));
    }

    @Test
    public void emptyTextGivesNoBitmap() {
        assertNull(new QrCodeBitmapEncoder().encode("", 100, 100, null));
    }
}
