/*
 * A Parcelable creator that rebuilds a zzcc from a safe-parcel object holding two strings in
 * fields 1 and 2; a field that is not present leaves its string null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import com.google.android.gms.internal.firebase_auth.zzcc;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class TokenPairCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String first = null;
        String second = null;

        // Reads field headers until the position reaches the end given by the object header.
        while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch (65535 & header) {
                case 1:
                    first = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    second = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    // Unknown field ids are skipped using their size, so extra fields do not break
                    // reading.
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }

        // Fails if reading did not end exactly at the object's end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzcc(first, second);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzcc[size];
    }
}
