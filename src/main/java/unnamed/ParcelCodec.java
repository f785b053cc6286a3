package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Writes values into binder parcels in the layout the remote side reads back.
 */
public final class ParcelCodec {
    private ParcelCodec() {
    }

    /**
     * A null value is written as the int 0; any other as 1 followed by the value itself.
     */
    public static void writeTypedObject(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }
}
