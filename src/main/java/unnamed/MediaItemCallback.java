/*
 * Reports a loaded media item through a ResultReceiver.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.os.ResultReceiver;

public class MediaItemCallback extends BinderRegistry.ResultCallback {
  public final ResultReceiver receiver;

  public MediaItemCallback(BinderRegistry registry, Object obj, ResultReceiver resultReceiver) {
    super(obj);
    this.receiver = resultReceiver;
  }

  @Override
  public void onItemLoaded(Object o) {
    MediaBrowserCompat.MediaItem mediaItem = (MediaBrowserCompat.MediaItem) o;
    // When flag bit 2 is set, only result code -1 is sent, with no bundle; otherwise code 0
    // carries the item under "media_item".
    if ((this.flags & 2) != 0) {
      receiver.send(-1, null);
      return;
    }
    Bundle bundle = new Bundle();
    bundle.putParcelable("media_item", mediaItem);
    receiver.send(0, bundle);
  }
}
