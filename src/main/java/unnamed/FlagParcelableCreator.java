/*
 * Rebuilds a zzi from a SafeParcel-formatted Parcel. It reads the header to find the end offset,
 * then loops over the field headers, switching on the low 16 bits of each to store ids 2 through 9
 * in locals and skipping unknown ids. Missing fields keep their zero, false or null defaults, and
 * the values go to the constructor in a fixed order that differs from the id order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.phenotype.zzi;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class FlagParcelableCreator implements Parcelable.Creator {
    @Override public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // These defaults stand for absent fields. A parcel holding only field 2 gives a name with
        // 0, false, 0.0, null, null, 0 and 0.
        double doubleValue = 0.0D;
        boolean booleanValue = false;
        int flagType = 0;
        int valueType = 0;
        long longValue = 0L;
        String name = null;
        String stringValue = null;
        byte[] bytesValue = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Field id 1 has no case, so it falls to default and is skipped like any unknown id. A
            // repeated id overwrites the earlier value.
            switch (65535 & header) {
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
                }
                case 9: {
                    flagType = SafeParcelReader.readInt(parcel, header);
                    break;
                }
                case 8: {
                    valueType = SafeParcelReader.readInt(parcel, header);
                    break;
                }
                case 7: {
                    bytesValue = SafeParcelReader.createByteArray(parcel, header);
                    break;
                }
                case 6: {
                    stringValue = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 5: {
                    doubleValue = SafeParcelReader.readDouble(parcel, header);
                    break;
                }
                case 4: {
                    booleanValue = SafeParcelReader.readBoolean(parcel, header);
                    break;
                }
                case 3: {
                    longValue = SafeParcelReader.readLong(parcel, header);
                    break;
                }
                case 2: {
                    name = SafeParcelReader.createString(parcel, header);
                    break;
                }
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The arguments go in the order name, long, boolean, double, string, bytes, and then id 8
        // before id 9, even though the switch lists 9 first.
        return new zzi(name, longValue, booleanValue, doubleValue, stringValue, bytesValue, valueType, flagType);
    }

    @Override public final Object[] newArray(int size) {
        return new zzi[size];
    }
}
