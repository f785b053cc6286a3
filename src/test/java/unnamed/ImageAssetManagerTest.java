/*
 * Checks how ImageAssetManager is built and fed. Its folder gets a trailing slash, putBitmap
 * stores a bitmap on the asset with that id, and no assets are kept when the callback is not a
 * View.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageAssetManagerTest {

    @Test
    public void suppliedBitmapGoesToItsAsset() {
        Map<String, ImageAsset> assets = new HashMap<>();
        ImageAsset asset = new ImageAsset();
        assets.put("img_0", asset);
        ImageAssetManager manager = new ImageAssetManager(
                new View(RuntimeEnvironment.getApplication()), "images", null, assets);
        // The folder was given as "images", so a slash is appended; in the second test, "images/"
        // already ends with one.
        assertEquals("images/", manager.imageAssetsFolder);
        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        // Both checks are by identity: putBitmap returns the very bitmap it was given, and the
        // asset under img_0 holds that same object.
        assertSame(bitmap, manager.putBitmap("img_0", bitmap));
        assertSame(bitmap, asset.bitmap);
    }

    @Test
    public void withoutAViewTheAssetsAreDropped() {
        // A Drawable.Callback that is not a View. The map passed in is a singleton map that cannot
        // change, so an empty imageAssets shows the manager keeps a map of its own and puts
        // nothing in it.
        Drawable.Callback notAView = new Drawable.Callback() {
            @Override public void invalidateDrawable(Drawable who) {}
            @Override public void scheduleDrawable(Drawable who, Runnable what, long when) {}
            @Override public void unscheduleDrawable(Drawable who, Runnable what) {}
        };
        ImageAssetManager manager = new ImageAssetManager(notAView, "images/", null,
                Collections.singletonMap("img_0", new ImageAsset()));
        assertTrue(manager.imageAssets.isEmpty());
    }
}
