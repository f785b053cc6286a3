/*
 * Rebuilds a zzaf object from a SafeParcelable-encoded Parcel. It reads the object header to find
 * where the object ends, then walks each field header up to that end. It keeps the string of field
 * 2 and the byte array of field 3 and passes both to the constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.auth.zzaf;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ByteArrayTokenCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String text = null;
        byte[] bytes = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The low 16 bits of the header are the field id. Field 1 is read and discarded, and
            // unknown ids are skipped using the size in their header.
            switch (0xFFFF & readInt) {
                case 1:
                    SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 2:
                    text = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 3:
                    bytes = SafeParcelReader.createByteArray(parcel, readInt);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        // Throws if the read position does not land exactly on the end offset from the object
        // header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzaf(text, bytes);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzaf[i];
    }
}
