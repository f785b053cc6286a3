/*
 * Rebuilds a Strategy from a safe-parcel stream. It reads tagged fields until the object's end
 * position, keeps each value it recognises and skips the rest, then passes the collected values to
 * the constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.nearby.messages.Strategy;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class StrategyCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Returns the end offset of this object, which bounds the loop below.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        boolean field4 = false;
        int field1 = 0;
        int field2 = 0;
        int field3 = 0;
        int field5 = 0;
        int field6 = 0;
        int field7 = 0;
        int version = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The field id is the low 16 bits of each header, and the reader uses the whole header
            // to find the field's size.
            switch (65535 & header) {
                case 1:
                    field1 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    field2 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    field3 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    field4 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 5:
                    field5 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 6:
                    field6 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 7:
                    field7 = SafeParcelReader.readInt(parcel, header);
                    break;
                // Id 1000 holds the version, which goes to the constructor as its first argument.
                case 1000:
                    version = SafeParcelReader.readInt(parcel, header);
                    break;
                // Unknown ids are skipped by their size, so fields added by a newer writer do not
                // break reading; fields that are absent keep 0 or false.
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Checks that reading stopped exactly at the object's end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new Strategy(version, field1, field2, field3, field4, field5, field6, field7);
    }

    @Override
    public final Object[] newArray(int i) {
        return new Strategy[i];
    }
}
