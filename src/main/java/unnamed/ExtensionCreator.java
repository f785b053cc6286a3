package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;

public final class ExtensionCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        final int end = ParcelReader.readHeader(parcel);
        int firstValue = 0;
        Bundle bundle = null;
        int secondValue = 0;
        while (parcel.dataPosition() < end) {
            final int header = parcel.readInt();
            // The low 16 bits of each header hold the field id; unknown ids are skipped so added
            // fields do not break reading.
            switch (0xFFFF & header) {
                default: {
                    ParcelReader.skipField(parcel, header);
                    continue;
                }
                case 1: {
                    firstValue = ParcelReader.readInt(parcel, header);
                    continue;
                }
                case 2: {
                    secondValue = ParcelReader.readInt(parcel, header);
                    continue;
                }
                case 3: {
                    bundle = ParcelReader.readBundle(parcel, header);
                    continue;
                }
            }
        }
        // Checks that reading ended exactly at the declared end of the object.
        ParcelReader.ensureAtEnd(parcel, end);
        // Fields absent from the parcel keep their defaults of 0 and null.
        return new GoogleSignInOptionsExtensionParcelable(firstValue, secondValue, bundle);
    }
    
    @Override
    public final Object[] newArray(final int n) {
        return new GoogleSignInOptionsExtensionParcelable[n];
    }
}
