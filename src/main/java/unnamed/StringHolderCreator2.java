/*
 * Rebuilds a zzep from a safe-parcel object by reading field headers up to the object's end
 * position, keeping the string from field id 1 and skipping every other field. newArray creates
 * typed zzep arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.nearby.zzep;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class StringHolderCreator2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        String str = null;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = parcel.readInt();
            // The low 16 bits of the header are the field id; str stays null if field 1 is absent,
            // and a repeated field 1 keeps the last value read.
            if ((65535 & readHeader) != 1) {
                SafeParcelReader.skipUnknownField(parcel, readHeader);
            } else {
                str = SafeParcelReader.createString(parcel, readHeader);
            }
        }
        // Checks that reading stopped exactly at the object's end position returned by
        // validateObjectHeader.
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new zzep(str);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzep[i];
    }
}
