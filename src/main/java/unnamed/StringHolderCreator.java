/*
 * Rebuilds a zzda from a SafeParcelable parcel whose only kept field is id 1, read as a string;
 * other ids are skipped, and a missing field leaves the value null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.firebase_auth.zzda;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class StringHolderCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int z = SafeParcelReader.validateObjectHeader(parcel);
        String str = null;
        while (parcel.dataPosition() < z) {
            int readInt = parcel.readInt();
            if ((65535 & readInt) != 1) {
                SafeParcelReader.skipUnknownField(parcel, readInt);
            } else {
                str = SafeParcelReader.createString(parcel, readInt);
            }
        }
        // Throws if the read position ends anywhere but the object's end offset.
        SafeParcelReader.ensureAtEnd(parcel, z);
        return new zzda(str);
    }

    @Override
    public final Object[] newArray(int n) {
        return new zzda[n];
    }
}
