package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.nearby.zzen;

/**
 * Builds zzen from a parcel of tagged fields: 1 is a string, 2 an int, 3 a byte array.
 */
public final class PayloadCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String str = null;
        int num = 0;
        byte[] bArr = null;
        int m = ParcelReader.beginHeader(parcel);
        while (parcel.dataPosition() < m) {
            int i = parcel.readInt();
            // The low 16 bits of each field header hold its id. Unknown ids are skipped rather
            // than failing.
            switch (65535&i) {
                case 1:
                    str = ParcelReader.readString(parcel, i);
                    break;
                case 2:
                    num = ParcelReader.readInt(parcel, i);
                    break;
                case 3:
                    bArr = ParcelReader.readByteArray(parcel, i);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, i);
                    break;
            }
        }
        ParcelReader.finishHeader(parcel, m);
        // Fields absent from the parcel stay null or 0.
        return new zzen(str, num, bArr);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzen[size];
    }
}
