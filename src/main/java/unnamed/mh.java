/*
 * Converts a delivered list of MediaBrowserCompat.MediaItem objects into Parcels and passes them
 * to the stored sender e. Each item is written into its own pooled Parcel with flags 0; a null
 * list is forwarded as null, and the outer argument is not kept.
 */
package unnamed;

import android.os.Parcel;
import android.support.v4.media.MediaBrowserCompat;

import java.util.ArrayList;
import java.util.List;

public class mh extends lh.i {
    public final lh.j e;

    public mh(lh.d outer, Object resultToken, lh.j resultSender) {
        super(resultToken);
        this.e = resultSender;
    }

    @Override
    public void c(Object data) {
        List<MediaBrowserCompat.MediaItem> list =
                (List<MediaBrowserCompat.MediaItem>) data;
        List<Parcel> parcelList = null;
        if (list != null) {
            parcelList = new ArrayList();
            for (MediaBrowserCompat.MediaItem item : list) {
                final Parcel parcel = Parcel.obtain();
                item.writeToParcel(parcel, 0);
                parcelList.add(parcel);
            }
        }
        e.a(parcelList);
    }
}
