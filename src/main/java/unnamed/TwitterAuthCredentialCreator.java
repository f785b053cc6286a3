/*
 * Parcelable creator that reads a TwitterAuthCredential from a safe-parcel object by reading field
 * headers up to the object's end position, keeping two strings and skipping everything else.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import com.google.firebase.auth.TwitterAuthCredential;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class TwitterAuthCredentialCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String str = null;
        String str2 = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The field id is in the low 16 bits of each header: id 1 fills the first string, id 2
            // the second, and any other id is skipped, so a missing field stays null.
            int i = readInt & 65535;
            if (i == 1) {
                str = SafeParcelReader.createString(parcel, readInt);
            } else if (i != 2) {
                SafeParcelReader.skipUnknownField(parcel, readInt);
            } else {
                str2 = SafeParcelReader.createString(parcel, readInt);
            }
        }
        // ensureAtEnd checks that reading stopped exactly at the object's end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new TwitterAuthCredential(str, str2);
    }

    @Override
    public final Object[] newArray(int i) {
        return new TwitterAuthCredential[i];
    }
}
