/*
 * Loads images packaged in the app's assets for the image loader, accepting only file URIs whose
 * first path segment is android_asset. The AssetManager is fetched lazily on the first load and
 * guarded by assetLock so concurrent first loads share it. Each load opens the asset stream and
 * reports it as loaded from disk.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import java.io.IOException;

public class AssetRequestHandler extends ImageRequestHandler {
  private static final int PREFIX_LENGTH = (ContentResolver.SCHEME_FILE + ":///android_asset/").length();
  public final Object assetLock = new Object();
  public final Context context;
  public AssetManager assetManager;


  public AssetRequestHandler(Context context) {
    this.context = context;
  }


  @Override
  public boolean canHandle(RequestData data) {
    Uri uri = data.uri;
    // The isEmpty check keeps get(0) from failing on a file URI with no path segments.
    return ContentResolver.SCHEME_FILE.equals(uri.getScheme()) && !uri.getPathSegments().isEmpty() && "android_asset".equals(uri.getPathSegments().get(0));
  }


  @Override
  public ImageRequestHandler.Result load(RequestData data, int policy) throws IOException {
    // The outer check skips the lock once the manager is set, and the inner check stops two
    // threads that both passed the first one from each calling getAssets.
    if(this.assetManager == null) {
      synchronized(this.assetLock) {
        if(this.assetManager == null) {
          this.assetManager = this.context.getAssets();
        }
      }
    }

    // AssetManager.open throws IOException when no such asset exists, and the exception goes to
    // the caller.
    ReadableSource source = IoUtils.source(this.assetManager.open(data.uri.toString().substring(PREFIX_LENGTH)));
    return new ImageRequestHandler.Result(source, ImageLoaderCore.LoadedFrom.DISK);
  }
}
