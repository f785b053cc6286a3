/*
 * Rebuilds a zza object from a Parcel by reading up to three int fields identified by field ids
 * and passing them to its constructor. newArray supplies correctly typed arrays for reading arrays
 * of these objects from a Parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.nearby.messages.internal.zza;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class NearbyMessageCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Returns the position where this object's payload ends, and the loop below reads fields
        // until it reaches that position.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Any of the three fields missing from the parcel stays 0.
        int firstValue = 0;
        int secondValue = 0;
        int thirdValue = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of each header hold the field id. Ids 1 to 3 are read as ints, and a
            // repeated id keeps its last value.
            switch (0xFFFF & header) {
                case 1: {
                    firstValue = SafeParcelReader.readInt(parcel, header);
                    continue;
                }
                case 2: {
                    secondValue = SafeParcelReader.readInt(parcel, header);
                    continue;
                }
                case 3: {
                    thirdValue = SafeParcelReader.readInt(parcel, header);
                    continue;
                }
            }
            // Reached only for ids other than 1 to 3, because every matched case continues the
            // loop. Skipping them lets parcels carrying extra fields still be read.
            SafeParcelReader.skipUnknownField(parcel, header);
        }
        // Checks that reading stopped exactly at the payload end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        zza result = new zza(firstValue, secondValue, thirdValue);
        return result;
    }

    @Override
    public final Object[] newArray(int n) {
        return new zza[n];
    }
}
