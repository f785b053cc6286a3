/*
 * Parcelable creator that reads a safe-parcel header, skips every field inside it, and returns a
 * new zzgj, so the object keeps none of the parcelled data.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.nearby.zzgj;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class NearbyEmptyParcelableCreator
        implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int i = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < i) {
            SafeParcelReader.skipUnknownField(parcel, parcel.readInt());
        }
        // Throws unless reading ended exactly at the end position given by the header.
        SafeParcelReader.ensureAtEnd(parcel, i);
        return new zzgj();
    }

    @Override
    public final Object[] newArray(int n) {
        return new zzgj[n];
    }
}
