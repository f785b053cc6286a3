/*
 * Rebuilds a zzs object from a SafeParcel-encoded Parcel that carries a single Credential in field
 * 1.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.internal.auth_api.zzs;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class CredentialCreator4 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        Credential credential = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of each field header hold the field id; any field other than 1 is
            // skipped by its length.
            if ((65535 & header) != 1) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                credential = SafeParcelReader.createParcelable(parcel, header, Credential.CREATOR);
            }
        }
        // Throws if reading did not stop exactly at the object's end position.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // If field 1 was absent, the credential passed here is null.
        return new zzs(credential);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzs[i];
    }
}
