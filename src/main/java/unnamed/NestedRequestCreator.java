/*
 * Parcelable creator that reads a safe-parcel object with one known field, id 1, holding a zzfr,
 * and wraps that value in a zzdg.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.firebase_auth.zzdg;
import com.google.android.gms.internal.firebase_auth.zzfr;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class NestedRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        zzfr payload = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The header's low 16 bits are the field id. Any other id is skipped, a repeated id 1
            // keeps the last value, and a missing one leaves payload null.
            if ((65535 & header) != 1) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                payload = SafeParcelReader.createParcelable(parcel, header, zzfr.CREATOR);
            }
        }
        // Throws if reading did not stop exactly at the object's end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzdg(payload);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzdg[i];
    }
}
