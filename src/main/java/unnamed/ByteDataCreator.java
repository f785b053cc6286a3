/*
 * Parcelable creator that reads a SafeParcelable-framed object field by field and builds a zzgu
 * from what it finds. Fields that are absent keep their defaults: null for the bytes, false for
 * the flag and 0 for both ints.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.nearby.zzgu;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ByteDataCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new zzgu[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        Parcel in = parcel;
        // Returns the parcel position where this object's data ends; the loop reads field headers
        // until it reaches that position.
        int end = SafeParcelReader.validateObjectHeader(in);
        byte[] bytes = null;
        boolean flag = false;
        int field1 = 0;
        int field1000 = 0;
        while (parcel.dataPosition() < end) {
            int readInt = in.readInt();
            // The low 16 bits of each header are the field id; the whole header is passed on so
            // the reader can find the field's size.
            switch (65535 & readInt) {
                case 1:
                    field1 = SafeParcelReader.readInt(in, readInt);
                    break;
                case 2:
                    bytes = SafeParcelReader.createByteArray(in, readInt);
                    break;
                case 3:
                    flag = SafeParcelReader.readBoolean(in, readInt);
                    break;
                case 1000:
                    field1000 = SafeParcelReader.readInt(in, readInt);
                    break;
                default:
                    // Unknown ids are skipped by their size, so extra fields do not stop decoding.
                    SafeParcelReader.skipUnknownField(in, readInt);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(in, end);
        return new zzgu(field1000, field1, bytes, flag);
    }
}
