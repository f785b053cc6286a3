/*
 * Parcelable creator that reads a safe-parcel object holding a PhoneAuthCredential in field 1 and
 * a string in field 2, and builds a zzco from the two.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.firebase_auth.zzco;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class PhoneAuthCredentialCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Gives the position where this object ends; both the loop and ensureAtEnd check against
        // it.
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        String str = null;

        PhoneAuthCredential phoneAuthCredential = null;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = parcel.readInt();
            // The low 16 bits of each header select the field; the full header is passed on to the
            // reader helpers.
            switch (0xffff & readHeader) {
                case 1:
                    phoneAuthCredential = SafeParcelReader.createParcelable(parcel, readHeader, PhoneAuthCredential.CREATOR);
                    break;
                case 2:
                    str = SafeParcelReader.createString(parcel, readHeader);
                    break;
                default:
                    // Unknown ids are skipped, so a parcel with extra fields can still be read;
                    // any field that is absent stays null.
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        // Checks that reading stopped exactly at the object's end.
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new zzco(phoneAuthCredential, str);
    }

    @Override
    public final Object[] newArray(int i) {
        // Creates a typed array of the given length, as Parcelable.Creator requires.
        return new zzco[i];
    }
}
