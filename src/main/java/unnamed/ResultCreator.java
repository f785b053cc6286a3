/*
 * Parcelable creator for a safe-parcel object with a Status in field 1, a zze in field 2 and two
 * strings in fields 3 and 4. It passes them to the zzek constructor in field order.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth.zzek;
import com.google.firebase.auth.zze;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        String str = null;
        String str2 = null;
        zze zze = null;
        Status status = null;
        // Fields may arrive in any order because each case assigns by id; when an id repeats, its
        // last value is the one kept.
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = parcel.readInt();
            switch (65535 & readHeader) {
                case 1:
                    status = SafeParcelReader.createParcelable(parcel, readHeader, Status.CREATOR);
                    break;
                case 2:
                    // zze.CREATOR is a static field, so it resolves through the declared type even
                    // though the local variable is still null here, and no NullPointerException
                    // occurs.
                    zze = SafeParcelReader.createParcelable(parcel, readHeader, zze.CREATOR);
                    break;
                case 3:
                    // Field 3 goes into str2 and field 4 into str, so the constructor receives
                    // field 3 first and then field 4.
                    str2 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 4:
                    str = SafeParcelReader.createString(parcel, readHeader);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        // Checks that reading stopped exactly at the object's end.
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new zzek(status, zze, str2, str);
    }

    @Override
    public final Object[] newArray(int i) {
        // Creates a typed array of the given length, as Parcelable.Creator requires.
        return new zzek[i];
    }
}
