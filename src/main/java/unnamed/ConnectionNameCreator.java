/*
 * Rebuilds a zzet from a safe-parcel encoded Parcel by walking its fields and keeping only the
 * string in field 1, and creates typed arrays of zzet.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.nearby.zzet;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ConnectionNameCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // If field 1 never appears, the zzet is built with null.
        String value = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Only field 1 is read; everything else is skipped
            if ((65535 & header) != 1) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                value = SafeParcelReader.createString(parcel, header);
            }
        }
        // Checks that reading stopped exactly at the end position taken from the object header
        // before the object is built.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzet(value);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzet[size];
    }
}
