/*
 * Rebuilds a zzez from a SafeParcelable parcel. Field 1 is read as an int and field 2 as a string,
 * and any other field is skipped. Absent fields keep the defaults 0 and null, and ensureAtEnd
 * checks that reading stopped exactly at the object's end.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.nearby.zzez;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class IntStringValueCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String str = null;
        int value = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of each header hold the field id.
            switch (65535 & header) {
                case 1:
                    value = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    str = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzez(value, str);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzez[size];
    }
}
