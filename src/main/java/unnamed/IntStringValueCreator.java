package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.nearby.zzez;

/**
 * Reads field 1 as an int and field 2 as a string; missing fields default to 0 and null.
 */
public final class IntStringValueCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateHeader(parcel);
        String str = null;
        int value = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch (65535 & header) {
                case 1:
                    value = ParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    str = ParcelReader.readString(parcel, header);
                    break;
                default:
                    ParcelReader.skipField(parcel, header);
                    break;
            }
        }
        // Fails unless the reader stopped at the declared end.
        ParcelReader.ensureAtEnd(parcel, end);
        return new zzez(value, str);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzez[size];
    }
}
