/*
 * Rebuilds a zzej from a safe-parcel blob. After the object header, it reads each field header,
 * routes fields 1 and 2 to two strings and field 3 to a byte array, and skips any other field id.
 * Fields absent from the parcel stay null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.nearby.zzej;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class NearbyDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        byte[] bytes = null;
        String secondString = null;
        String firstString = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The field id is the low 16 bits of the header, while each reader is handed the full
            // header.
            int i = 65535 & readInt;
            if (i == 1) {
                firstString = SafeParcelReader.createString(parcel, readInt);
            } else if (i != 2) {
                if (i != 3) {
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                } else {
                    bytes = SafeParcelReader.createByteArray(parcel, readInt);
                }
            } else {
                secondString = SafeParcelReader.createString(parcel, readInt);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzej(firstString, secondString, bytes);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzej[i];
    }
}
