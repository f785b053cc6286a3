/*
 * Rebuilds a zzen from a SafeParcel-encoded Parcel. The object header gives the end position, and
 * field headers are read until it: field 1 becomes a string, 2 an int, 3 a byte array, and others
 * are skipped. A field that never appears keeps null or 0.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.nearby.zzen;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class PayloadCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String str = null;
        int num = 0;
        byte[] bArr = null;
        int m = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < m) {
            int i = parcel.readInt();
            // The low 16 bits of each field header hold the field id; the whole header goes to the
            // reader, which uses it to find the field's size.
            switch (65535&i) {
                case 1:
                    str = SafeParcelReader.createString(parcel, i);
                    break;
                case 2:
                    num = SafeParcelReader.readInt(parcel, i);
                    break;
                case 3:
                    bArr = SafeParcelReader.createByteArray(parcel, i);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, i);
                    break;
            }
        }
        // Checks that reading stopped exactly at the end the object header gave.
        SafeParcelReader.ensureAtEnd(parcel, m);
        return new zzen(str, num, bArr);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzen[size];
    }
}
