/*
 * Rebuilds a zzdo from a safe-parcel Parcel: it reads headers up to the object's recorded end,
 * keeps fields 1 and 2 as strings, skips others, then checks that the end was reached.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import com.google.android.gms.internal.firebase_auth.zzdo;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Creates {@link zzdo} instances from a Parcel.
 */
public final class UserInfoCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Fields missing from the parcel stay null.
        String first = null;
        String second = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The field id sits in the low 16 bits of the header; the whole header is passed on
            // for the field length.
            int fieldId = 0xFFFF & header;
            if (fieldId != 1) {
                if (fieldId != 2) {
                    SafeParcelReader.skipUnknownField(parcel, header);
                    continue;
                }
                second = SafeParcelReader.createString(parcel, header);
                continue;
            }
            first = SafeParcelReader.createString(parcel, header);
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzdo(first, second);
    }

    @Override
    public final Object[] newArray(int n) {
        return new zzdo[n];
    }
}
