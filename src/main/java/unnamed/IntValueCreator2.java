/*
 * Rebuilds a zzfd from a SafeParcel-formatted Parcel, reading only the int field with id 1 and
 * skipping every other field. newArray supplies typed arrays for the Parcelable machinery.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.nearby.zzfd;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class IntValueCreator2 implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int value = 0;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header hold the field id. If field 1 is absent the value
            // stays 0; if it repeats, the last copy wins.
            if ((65535 & header) != 1) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                value = SafeParcelReader.readInt(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzfd(value);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzfd[size];
    }

}
