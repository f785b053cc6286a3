package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.firebase_auth.zzeg;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ProfileChangeRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int j = SafeParcelReader.validateObjectHeader(parcel);
        String str = null;
        UserProfileChangeRequest userProfileChangeRequest = null;
        while (parcel.dataPosition() < j) {
            int readInt = parcel.readInt();
            // The field id is the low 16 bits of the header int. Field 1 is the change request and
            // field 2 is the string.
            switch (65535 & readInt) {
                case 1:
                    userProfileChangeRequest = SafeParcelReader.createParcelable(parcel, readInt, UserProfileChangeRequest.CREATOR);
                    break;
                case 2:
                    str = SafeParcelReader.createString(parcel, readInt);
                    break;
                default:
                    // Unknown fields are skipped, so extra fields do not break reading; fields
                    // that are absent stay null.
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, j);
        return new zzeg(userProfileChangeRequest, str);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzeg[i];
    }
}
