package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.nearby.zzel;

public final class TokenInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // end marks where this object's fields stop in the parcel.
        int end = ParcelReader.readHeader(parcel);
        String tokenInfo = null;
        int type = 0;
        byte[] data = null;
        while (parcel.dataPosition() < end) {
            int field = parcel.readInt();
            // The low 16 bits of each header hold the field id; unknown ids are skipped so newer
            // writers can add fields.
            switch (65535 & field) {
                case 1:
                    tokenInfo = ParcelReader.readString(parcel, field);
                    break;
                case 2:
                    type = ParcelReader.readInt(parcel, field);
                    break;
                case 3:
                    data = ParcelReader.readByteArray(parcel, field);
                    break;
                default:
                    ParcelReader.skipField(parcel, field);
                    break;
            }
        }
        // Checks that reading stopped exactly at end.
        ParcelReader.finishHeader(parcel, end);
        return new zzel(tokenInfo, type, data);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzel[size];
    }
}
