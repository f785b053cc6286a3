/*
 * Reads a SafeParcelable-encoded record from a Parcel and builds a zzgc from it. The object header
 * gives the end offset. Each field starts with an int whose low 16 bits are its field id. Ids 1 to
 * 6 map to three binders, a string, a long and a DiscoveryOptions, and any other id is skipped.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.nearby.zzgc;
import com.google.android.gms.nearby.connection.DiscoveryOptions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ConnectionInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        IBinder iBinder = null;
        IBinder iBinder2 = null;
        String str = null;
        DiscoveryOptions discoveryOptions = null;
        IBinder iBinder3 = null;
        // Fields missing from the parcel keep these defaults: null for the objects and 0 for the
        // long.
        long longValue = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Example: a header of 0x00080003 masks to field id 3, so that field is read as the
            // string.
            switch (65535 & header) {
                case 1:
                    iBinder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                case 2:
                    iBinder2 = SafeParcelReader.readIBinder(parcel, header);
                    break;
                case 3:
                    str = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    longValue = SafeParcelReader.readLong(parcel, header);
                    break;
                case 5:
                    discoveryOptions = SafeParcelReader.createParcelable(parcel, header, DiscoveryOptions.CREATOR);
                    break;
                case 6:
                    iBinder3 = SafeParcelReader.readIBinder(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws unless reading stopped exactly at the recorded end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzgc(iBinder, iBinder2, str, longValue, discoveryOptions, iBinder3);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzgc[i];
    }
}
