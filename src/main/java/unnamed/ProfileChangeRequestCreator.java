/*
 * Rebuilds a zzeg from a safe-parcel stream. After reading the object header it knows the end
 * position and reads fields until it gets there. Field 1 becomes a UserProfileChangeRequest and
 * field 2 a string token; any other field id is skipped. A field that is absent stays null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.firebase_auth.zzeg;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ProfileChangeRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String token = null;
        UserProfileChangeRequest request = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of each header give the field id.
            switch (65535 & header) {
                case 1:
                    request = SafeParcelReader.createParcelable(parcel, header, UserProfileChangeRequest.CREATOR);
                    break;
                case 2:
                    token = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Checks that reading stopped exactly at the object's end position.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzeg(request, token);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzeg[i];
    }
}
