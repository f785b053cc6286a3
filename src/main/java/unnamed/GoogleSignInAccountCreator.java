/*
 * Rebuilds a GoogleSignInAccount from a safe-parcel payload. The object header gives the end
 * position; the loop then reads one tagged field at a time, takes the low 16 bits of its header as
 * the field id and stores the value in the matching local, skipping ids it does not know. Fields
 * missing from the parcel stay null or zero. Once the reader confirms it stopped exactly at the
 * end, the constructor receives the values in field-id order, from the version in field 1 through
 * field 12.
 */
package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class GoogleSignInAccountCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String string12 = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String string2 = null;
        String string3 = null;
        String string4 = null;
        Uri uri = null;
        String string5 = null;
        // Field 8 is the only long field; it is read with readLong and stays 0 when absent.
        long number8 = 0;
        String string7 = null;
        ArrayList scopes = null;
        String string9 = null;
        String string11 = null;
        int version = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch (65535 & readInt) {
                case 1:
                    version = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 2:
                    string2 = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 3:
                    string3 = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 4:
                    string4 = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 5:
                    string5 = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 6:
                    // Field 6 holds a nested Uri parcelable, rebuilt with the Uri creator.
                    uri = SafeParcelReader.createParcelable(parcel, readInt, Uri.CREATOR);
                    break;
                case 7:
                    string7 = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 8:
                    number8 = SafeParcelReader.readLong(parcel, readInt);
                    break;
                case 9:
                    string9 = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 10:
                    // Field 10 is a typed list of Scope objects; scopes stays null, not empty,
                    // when the field is missing.
                    scopes = SafeParcelReader.createTypedList(parcel, readInt, Scope.CREATOR);
                    break;
                case 11:
                    string11 = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 12:
                    string12 = SafeParcelReader.createString(parcel, readInt);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new GoogleSignInAccount(version, string2, string3, string4, string5, uri, string7, number8, string9, scopes, string11, string12);
    }

    @Override
    public final Object[] newArray(int i) {
        return new GoogleSignInAccount[i];
    }
}
