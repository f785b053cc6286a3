/*
 * Decodes a SafeParcel-encoded Parcel holding two optional strings into a zzby, passing field 1
 * first and field 2 second to its constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.firebase_auth.zzby;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class StringPairCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Both values stay null when their fields are absent, and a repeated field keeps its last
        // value.
        String secondValue = null;
        String firstValue = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch (65535 & header) {
                default: {
                    // Unknown ids are skipped by their encoded size, so any extra fields in the
                    // parcel are passed over without breaking the read.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    continue;
                }
                case 1: {
                    firstValue = SafeParcelReader.createString(parcel, header);
                    continue;
                }
                case 2: {
                    secondValue = SafeParcelReader.createString(parcel, header);
                    continue;
                }
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzby(firstValue, secondValue);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzby[size];
    }
}
