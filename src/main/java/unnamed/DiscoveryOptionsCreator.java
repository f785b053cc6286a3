/*
 * Rebuilds a DiscoveryOptions object from a safe-parcel encoding. The object header gives the end
 * position, and field headers are read until that position: field 1 becomes a Strategy and fields
 * 2 to 4 become booleans. Unknown ids are skipped. Absent fields keep the defaults null, false,
 * true and true. ensureAtEnd is called with the end position before the object is constructed.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.nearby.connection.DiscoveryOptions;
import com.google.android.gms.nearby.connection.Strategy;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class DiscoveryOptionsCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        Strategy strategy = null;
        boolean booleanField2 = false;
        boolean booleanField3 = true;
        boolean booleanField4 = true;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of each header hold the field id, while the whole header is passed
            // to the reader for that field.
            switch (header & 0xffff) {
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    continue;
                case 1:
                    strategy = SafeParcelReader.createParcelable(parcel, header, Strategy.CREATOR);
                    continue;
                case 2:
                    booleanField2 = SafeParcelReader.readBoolean(parcel, header);
                    continue;
                case 3:
                    booleanField3 = SafeParcelReader.readBoolean(parcel, header);
                    continue;
                case 4:
                    booleanField4 = SafeParcelReader.readBoolean(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new DiscoveryOptions(strategy, booleanField2, booleanField3, booleanField4);
    }

    @Override
    public final Object[] newArray(int size) {
        // Typed array as required by Parcelable.Creator.
        return new DiscoveryOptions[size];
    }
}
