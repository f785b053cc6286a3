/*
 * Parcelable creator that rebuilds an IdToken from a SafeParcel-encoded parcel, reading field
 * headers until the object's end position.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.credentials.IdToken;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class IdTokenCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        Object accountType = null;
        Object idToken = null;
        int end = SafeParcelReader.validateObjectHeader(in);

        while (in.dataPosition() < end) {
            int header = in.readInt();
            // The low 16 bits of each header are the field id: 1 is the account type, 2 is the
            // token, and any other field is skipped, so parcels with extra fields still parse.
            if ((65535 & header) != 2) {
                switch (65535 & header) {
                    case 1:
                        accountType = SafeParcelReader.createString(in, header);
                        break;
                    default:
                        SafeParcelReader.skipUnknownField(in, header);
                        break;
                }
            } else {
                idToken = SafeParcelReader.createString(in, header);
            }
        }

        // Fields absent from the parcel stay null; ensureAtEnd checks that reading stopped exactly
        // at the object's end.
        SafeParcelReader.ensureAtEnd(in, end);
        return new IdToken((String) accountType, (String) idToken);
    }

    @Override
    public final Object[] newArray(int size) {
        return new IdToken[size];
    }
}
