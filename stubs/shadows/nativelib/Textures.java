package nativelib;

import android.graphics.Bitmap;

import com.opera.android.tabui.MiniTextureManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Plain stand-in for the library's GL drawing of the tab gallery (MiniTextureManager's native
 * methods): an uploaded picture gets a new texture id, and drawing draws nothing.
 */
@Implements(MiniTextureManager.class)
public class Textures {
    private static int lastId;

    @Implementation
    protected static synchronized int nativeUploadTextureJ(int width, int height, int format, Bitmap bitmap) {
        return ++lastId;
    }

    @Implementation
    protected static synchronized int nativeUploadTextureN(int width, int height, int format, long ptr) {
        return ++lastId;
    }

    @Implementation
    protected static void nativeDeleteTexture(int texId) {
    }

    @Implementation
    protected static void nativeDrawBg(float left, float top, float right, float bottom, double angle, int color0,
            int color1, int color2, int color3, int fbwidth, int fbheight) {
    }

    @Implementation
    protected static void nativeDrawQuad(float sx, float sy, float ex, float ey, float w, float c, int color,
            float tx, float ty, float dz) {
    }

    @Implementation
    protected static void nativeDrawAAQuad(float left, float top, float right, float bottom, int color, float sx,
            float sy, float ex, float ey) {
    }
}
