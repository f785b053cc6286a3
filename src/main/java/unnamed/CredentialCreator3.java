/*
 * Rebuilds a zzey from a SafeParcel-encoded Parcel that holds one nested zzfc, and makes typed
 * zzey arrays for Parcelable array support.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.firebase_auth.zzey;
import com.google.android.gms.internal.firebase_auth.zzfc;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class CredentialCreator3 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        zzfc data = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Only field id 2 is read, through zzfc.CREATOR; any other id, 1 included, is skipped,
            // and if id 2 never appears the zzey gets null.
            switch (0xFFFF & header) {
                case 2:
                    data = SafeParcelReader.createParcelable(parcel, header, zzfc.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // ensureAtEnd checks that reading stopped exactly at the end position taken from the
        // header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzey(data);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzey[size];
    }
}
