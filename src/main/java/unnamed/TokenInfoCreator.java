/*
 * Parcelable creator that reads a SafeParcel-encoded zzel. The validated header gives the end
 * offset, then tagged fields are read until that offset and passed to the zzel constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import com.google.android.gms.internal.nearby.zzel;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class TokenInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String tokenInfo = null;
        int type = 0;
        byte[] data = null;
        while (parcel.dataPosition() < end) {
            int field = parcel.readInt();
            // The low 16 bits of each header int are the field id: 1 is a string, 2 an int and 3 a
            // byte array. Unknown ids are skipped, and fields missing from the parcel keep their
            // defaults of null, 0 and null.
            switch (65535 & field) {
                case 1:
                    tokenInfo = SafeParcelReader.createString(parcel, field);
                    break;
                case 2:
                    type = SafeParcelReader.readInt(parcel, field);
                    break;
                case 3:
                    data = SafeParcelReader.createByteArray(parcel, field);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, field);
                    break;
            }
        }
        // Checks that reading stopped exactly at the end offset from the header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzel(tokenInfo, type, data);
    }

    @Override
    public final Object[] newArray(int size) {
        // Typed array, so callers get a zzel array rather than a plain Object array.
        return new zzel[size];
    }
}
