/*
 * Rebuilds an AuthAccountRequest from a Parcel in SafeParcelable layout, where each field carries
 * its own header. It reads field after field until the object's end offset and collects them into
 * locals, then passes them to the constructor. newArray gives the typed array that the Parcelable
 * contract needs.
 */
package unnamed;

import android.accounts.Account;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.AuthAccountRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AuthAccountRequestCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // The value returned is the position where this object's data ends, and the loop below
        // stops there.
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        // Fields missing from the parcel keep these defaults, so the request gets 0 or null for
        // them.
        int position = 0;
        IBinder iBinder = null;
        Scope[] scopes = null;
        Integer num = null;
        Integer num2 = null;
        Account parcelable = null;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = parcel.readInt();
            // the field id is held in the low 16 bits of the header
            switch ((char) readHeader) {
                case 1:
                    position = SafeParcelReader.readInt(parcel, readHeader);
                    break;
                case 2:
                    iBinder = SafeParcelReader.readIBinder(parcel, readHeader);
                    break;
                case 3:
                    scopes = (Scope[]) SafeParcelReader.createTypedArray(parcel, readHeader, Scope.CREATOR);
                    break;
                case 4:
                    num = SafeParcelReader.readIntegerObject(parcel, readHeader);
                    break;
                case 5:
                    num2 = SafeParcelReader.readIntegerObject(parcel, readHeader);
                    break;
                case 6:
                    parcelable = (Account) SafeParcelReader.createParcelable(parcel, readHeader, Account.CREATOR);
                    break;
                default:
                    // Skipping ids it does not know lets a parcel that has extra fields still
                    // parse.
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        // Checks that reading stopped exactly at the object's end offset, after every field has
        // been consumed.
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new AuthAccountRequest(position, iBinder, scopes, num, num2, parcelable);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new AuthAccountRequest[i];
    }
}
