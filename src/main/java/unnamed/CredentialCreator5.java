/*
 * Rebuilds a zzy from a safe-parcelable Parcel. The low 16 bits of each field header give the
 * field id: id 1 is read as a Credential through its CREATOR, and every other field is skipped. If
 * field 1 is absent, the wrapped credential is null. ensureAtEnd checks that reading stopped at
 * the object's end.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.internal.auth_api.zzy;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class CredentialCreator5 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        Credential credential = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            if ((header & '\uffff') != 1) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                credential = SafeParcelReader.createParcelable(parcel, header, Credential.CREATOR);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzy(credential);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzy[size];
    }
}
