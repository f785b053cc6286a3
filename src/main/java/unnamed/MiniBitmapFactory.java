/*
 * Decodes an image from a byte source into a native bitmap. The bytes are copied into an array,
 * decoded as RGB_565 and handed to native code, and the Java bitmap is recycled afterwards.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.opera.android.MiniNativeBitmap;

public abstract class MiniBitmapFactory {
    public static MiniBitmapFactory factory;

    public static ItemList3 decodeBitmap(BitmapSource source) {
        MiniNativeBitmap bitmap = null;
        int size = (int) source.size();
        // source.size() is cast to int, so the whole payload has to fit in one array.
        byte[] data = new byte[size];
        source.getBytes(data);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap decoded = BitmapFactory.decodeByteArray(data, 0, size, options);
        // A zero handle means no native bitmap was created.
        long nativeCreate = MiniNativeBitmap.nativeCreate(decoded);
        if (nativeCreate != 0L) {
            bitmap = new MiniNativeBitmap(nativeCreate);
        }
        if (decoded != null) {
            decoded.recycle();
        }
        return bitmap;
    }
}
