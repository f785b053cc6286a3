/*
 * Rebuilds a GoogleSignInOptionsExtensionParcelable from a safe-parcel. It reads the object header
 * to find where the object ends, then walks the tagged fields up to that point. It passes the two
 * ints and the Bundle to the constructor, and a field that is absent keeps 0 or null.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ExtensionCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        final int end = SafeParcelReader.validateObjectHeader(parcel);
        int firstValue = 0;
        Bundle bundle = null;
        int secondValue = 0;
        while (parcel.dataPosition() < end) {
            final int header = parcel.readInt();
            // The low 16 bits of each header hold the field id; for example, a header whose low
            // half is 3 is read as the Bundle.
            switch (0xFFFF & header) {
                default: {
                    // Unknown ids are skipped, so a parcel written with extra fields still parses.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    continue;
                }
                case 1: {
                    firstValue = SafeParcelReader.readInt(parcel, header);
                    continue;
                }
                case 2: {
                    secondValue = SafeParcelReader.readInt(parcel, header);
                    continue;
                }
                case 3: {
                    bundle = SafeParcelReader.createBundle(parcel, header);
                    continue;
                }
            }
        }
        // Fails if reading stopped anywhere other than the recorded end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new GoogleSignInOptionsExtensionParcelable(firstValue, secondValue, bundle);
    }
    
    @Override
    public final Object[] newArray(final int n) {
        // Sized for the platform's Parcelable array creation.
        return new GoogleSignInOptionsExtensionParcelable[n];
    }
}
