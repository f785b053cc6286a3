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
        int n = SafeParcelReader.validateObjectHeader(parcel);
        String string = null;
        String string2 = null;
        while (parcel.dataPosition() < n) {
            int n2 = parcel.readInt();
            int fieldId = 0xFFFF & n2;
            if (fieldId != 1) {
                if (fieldId != 2) {
                    SafeParcelReader.skipUnknownField(parcel, n2);
                    continue;
                }
                string2 = SafeParcelReader.createString(parcel, n2);
                continue;
            }
            string = SafeParcelReader.createString(parcel, n2);
        }
        SafeParcelReader.ensureAtEnd(parcel, n);
        return new zzdo(string, string2);
    }

    @Override
    public final Object[] newArray(int n) {
        return new zzdo[n];
    }
}
