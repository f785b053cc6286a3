/*
 * Rebuilds a SignInAccount from a SafeParcel-encoded Parcel. Each field is read by the id in the
 * low 16 bits of its header, and ids it doesn't know are skipped.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.SignInAccount;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SignInAccountCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Both strings start empty rather than null, so a string field missing from the parcel
        // reaches the constructor as an empty string, while a missing account stays null.
        String ret = "";
        String text = ret;
        GoogleSignInAccount acc = null;
        int header;
        while (parcel.dataPosition() < end) {
            header = parcel.readInt();
            switch (65535 & header) {
                case 4:
                    text = SafeParcelReader.createString(parcel, header);
                    continue;
                case 7:
                    acc = SafeParcelReader.createParcelable(parcel, header, GoogleSignInAccount.CREATOR);
                    continue;
                case 8:
                    ret = SafeParcelReader.createString(parcel, header);
                    continue;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    continue;
            }
        }

        SafeParcelReader.ensureAtEnd(parcel, end);
        // Argument order follows the field ids: id 4 first, the account from id 7 second, and id 8
        // third.
        return new SignInAccount(text, acc, ret);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SignInAccount[size];
    }
}
