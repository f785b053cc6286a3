package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.internal.auth_api.zzs;

public final class CredentialCreator4 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        Credential credential = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Only field 1 is read. Other ids are skipped, so extra fields do not stop parsing;
            // without field 1 the credential stays null.
            if ((65535 & header) != 1) {
                ParcelReader.skipField(parcel, header);
            } else {
                credential = ParcelReader.readParcelable(parcel, header, Credential.CREATOR);
            }
        }
        ParcelReader.finish(parcel, end);
        return new zzs(credential);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzs[i];
    }
}
