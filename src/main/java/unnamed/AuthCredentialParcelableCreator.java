/*
 * Rebuilds a zzce from a SafeParcel-formatted Parcel. It reads the object header to find where the
 * data ends, then walks the field headers, keeping string fields 1 and 2 and skipping every other
 * id. ensureAtEnd checks that reading stopped at that end, and newArray supplies typed arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.firebase_auth.zzce;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AuthCredentialParcelableCreator implements Parcelable.Creator {
    @Override public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String first = null;
        String second = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header hold the field id; for example, header 0x00100001
            // gives id 1.
            int fieldId = 65535 & header;
            if (fieldId != 1) {
                if (fieldId != 2) {
                    SafeParcelReader.skipUnknownField(parcel, header);
                    continue;
                }
                second = SafeParcelReader.createString(parcel, header);
                continue;
            }
            // A field that never appears stays null, and a repeated id keeps its last value.
            first = SafeParcelReader.createString(parcel, header);
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzce(first, second);
    }

    @Override public final Object[] newArray(int size) {
        return new zzce[size];
    }
}
