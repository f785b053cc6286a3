/*
 * Reads a sign-in response from a parcel in the safe-parcel layout. An object header gives the end
 * position, and tagged fields follow. The low 16 bits of each field header hold the field id: 1
 * and 2 are ints and 3 is an Intent.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.signin.internal.zab;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SignInResponseCreator2 implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // end marks where this object's fields stop. Fields missing from the parcel keep the
        // defaults 0, 0 and null.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int firstInt = 0;
        Intent intent = null;
        int secondInt = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch (0xFFFF & header) {
                case 1:
                    firstInt = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    secondInt = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    intent =
                            SafeParcelReader.createParcelable(parcel, header, Intent.CREATOR);
                    break;
                default:
                    // Unknown ids are skipped by their encoded length, so parcels carrying extra
                    // fields still read.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws if reading overran end, so a malformed length is detected rather than silently
        // misread.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zab(firstInt, secondInt, intent);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zab[size];
    }
}
