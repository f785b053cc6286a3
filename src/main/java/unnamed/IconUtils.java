package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.opera.mini.pro.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class IconUtils {

    /** The glyph of the string resource drawn in the high-emphasis icon colour. */
    public static Bitmap glyphBitmap(Context context, int glyphRes) {
        return BitmapUtils.createIconBitmap(context, glyphRes, R.color.theme_icon_color_high);
    }

    /** Reads the whole stream and decodes it, sampled down towards the given size. */
    public static Bitmap decodeStream(InputStream in, int width, int height) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return BitmapUtils.decodeByteArray(out.toByteArray(), width, height);
    }
}
