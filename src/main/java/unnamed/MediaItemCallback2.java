/*
 * Turns a MediaItem result into a Parcel for the ItemCallback; a null result is passed on as null.
 * The Parcel is obtained here and handed to the callback without being recycled.
 */
package unnamed;

import android.os.Parcel;
import android.support.v4.media.MediaBrowserCompat;

public class MediaItemCallback2 extends BinderRegistry.ResultCallback {

    public final BinderRegistry.ItemCallback callback;

    public MediaItemCallback2(BinderRegistry.Registration registry, Object any, BinderRegistry.ItemCallback callback) {
        super(any);
        this.callback = callback;
    }

    @Override
    public void onResult(Object result) {
        MediaBrowserCompat.MediaItem item = (MediaBrowserCompat.MediaItem) result;

        if (item == null) {
            callback.onItemReceived(null);
        } else {
            Parcel parcel = Parcel.obtain();

            item.writeToParcel(parcel, 0);

            callback.onItemReceived(parcel);
        }
    }
}
