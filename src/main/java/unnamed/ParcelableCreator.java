/*
 * Parcelable creator that rebuilds a zzuo from a safe-parcel record. It reads each field header
 * until the record's end offset and picks a field by its id. Ids 1 to 4 fill two ints, a string
 * and a long. Any other id is skipped, so records with extra fields still read.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.zzuo;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ParcelableCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        // Returns the offset where this object's record ends. The loop must not read past it.
        final int end = SafeParcelReader.validateObjectHeader(parcel);
        // Fields missing from the parcel keep these defaults: 0 for the numbers and null for the
        // string.
        long longValue = 0L;
        String s = null;
        int k = 0;
        int n = 0;
        while (parcel.dataPosition() < end) {
            final int header = parcel.readInt();
            // The low 16 bits of the header hold the field id
            switch (0xFFFF & header) {
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                    continue;
                }
                case 1: {
                    n = SafeParcelReader.readInt(parcel, header);
                    continue;
                }
                case 2: {
                    k = SafeParcelReader.readInt(parcel, header);
                    continue;
                }
                case 3: {
                    s = SafeParcelReader.createString(parcel, header);
                    continue;
                }
                case 4: {
                    longValue = SafeParcelReader.readLong(parcel, header);
                    continue;
                }
            }
        }
        // Throws if the reads did not stop exactly at the record's end, for example when a field
        // overran it.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Field 1 becomes the first constructor argument and field 2 the second, so for ids 1=5
        // and 2=7 the result is zzuo(5, 7, s, longValue).
        return new zzuo(n, k, s, longValue);
    }

    @Override
    public final Object[] newArray(final int n) {
        return new zzuo[n];
    }
}
