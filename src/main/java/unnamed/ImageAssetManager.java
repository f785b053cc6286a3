/*
 * Holds image assets for a Lottie drawable. The constructor makes the asset folder end with '/'
 * and takes its context from the callback view. putBitmap stores a bitmap on an existing asset
 * while holding a class-wide lock.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class ImageAssetManager {
  public static final Object LOCK = new Object();
  public final Map<String, ImageAsset> imageAssets;
  public BitmapProvider imageAssetDelegate;
  public final Context context;
  public String imageAssetsFolder;

  public ImageAssetManager(Drawable.Callback callback, String imageAssetsFolder,
                           BitmapProvider bitmapProvider, Map<String, ImageAsset> imageAssets) {
    this.imageAssetsFolder = imageAssetsFolder;

    // For example, "images" becomes "images/"; a null or empty folder is left as it is.
    if (!TextUtils.isEmpty(this.imageAssetsFolder)) {
      if (this.imageAssetsFolder.charAt(this.imageAssetsFolder.length() - 1) != '/') {
        this.imageAssetsFolder += '/';
      }
    }

    // A callback that is not a View leaves the context null, and an empty map replaces the given
    // asset map.
    if (!(callback instanceof View)) {
      LogUtil.warning("LottieDrawable must be inside of a view for images to work.");
      this.imageAssets = new HashMap<>();
      context = null;
      return;
    }

    context = ((View) callback).getContext();
    this.imageAssets = imageAssets;
    imageAssetDelegate = null;
  }


  public final Bitmap putBitmap(String key, Bitmap bitmap) {
      ImageAsset image;
      synchronized (LOCK) {
          // The key must already map to an asset, because the bitmap is set on the object that get
          // returns.
          image = this.imageAssets.get(key);
          image.bitmap = bitmap;
      }
      return bitmap;
  }
}
