/*
 * Rebuilds a zzdm from a SafeParcel-encoded Parcel. The header check gives the end position, and
 * each field is read by the id in the low 16 bits of its header. The single known field is the
 * zzgc that is handed to the zzdm constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.firebase_auth.zzdm;
import com.google.android.gms.internal.firebase_auth.zzgc;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AuthResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        zzgc receipt = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Only field id 1 is read. Other ids are skipped so extra fields don't break decoding,
            // and if id 1 is absent the zzdm gets null.
            switch (65535 & header) {
                case 1:
                    receipt = SafeParcelReader.createParcelable(parcel, header, zzgc.CREATOR);
                    continue;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    continue;
            }
        }

        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzdm(receipt);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzdm[size];
    }

}
