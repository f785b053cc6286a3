/*
 * Rebuilds an EmailCredentialParcel from a Parcel in SafeParcel format. It walks the fields up to
 * the object's end, keeps the credential from field 1 and skips the rest, then checks the read
 * stopped exactly at that end.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.firebase_auth.EmailCredentialParcel;
import com.google.firebase.auth.EmailAuthCredential;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class EmailAuthResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        EmailAuthCredential credential = null;

        while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header hold the field id. If field 1 repeats, the last copy
            // wins, and if it is absent the credential stays null.
            if ((65535 & header) != 1) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                credential = SafeParcelReader.createParcelable(parcel, header, EmailAuthCredential.CREATOR);
            }
        }

        SafeParcelReader.ensureAtEnd(parcel, end);
        return new EmailCredentialParcel(credential);
    }

    @Override
    public final Object[] newArray(int size) {
        return new EmailCredentialParcel[size];
    }
}
