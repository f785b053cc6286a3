/*
 * Rebuilds a UserProfileChangeRequest from a parcel in the safe-parcel layout. It validates the
 * object header to learn where the object ends. It then reads tagged fields until that point and
 * constructs the request from the values it found.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads field ids 2 to 5 into the two strings and two flags. Absent fields default to null and
 * false.
 */
public final class UserProfileChangeRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String firstString = null;
        String secondString = null;
        boolean firstFlag = false;
        boolean secondFlag = false;
        // Fields may arrive in any order. If an id appears twice, the later value overwrites the
        // earlier one.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header are the field id.
            int fieldId = 65535 & header;
            if (fieldId == 2) {
                firstString = SafeParcelReader.createString(parcel, header);
            } else if (fieldId == 3) {
                secondString = SafeParcelReader.createString(parcel, header);
            } else if (fieldId == 4) {
                firstFlag = SafeParcelReader.readBoolean(parcel, header);
            } else if (fieldId != 5) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                secondFlag = SafeParcelReader.readBoolean(parcel, header);
            }
        }
        // Throws when reading stopped short of, or ran past, the end the header gave, so a partly
        // read object is never returned.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new UserProfileChangeRequest(firstString, secondString, firstFlag, secondFlag);
    }

    @Override
    public final Object[] newArray(int i) {
        // Called when arrays of these requests are unparcelled. The element type is
        // UserProfileChangeRequest, so callers can cast the array.
        return new UserProfileChangeRequest[i];
    }
}
