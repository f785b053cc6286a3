package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.firebase_auth.zzey;
import com.google.android.gms.internal.firebase_auth.zzfc;

/**
 * Builds a zzey from parcelable field 2; if that field is absent, null is passed. Other ids are
 * skipped.
 */
public final class CredentialCreator3 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        zzfc data = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch (0xFFFF & header) {
                case 2:
                    data = ParcelReader.createParcelable(parcel, header, zzfc.CREATOR);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new zzey(data);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzey[size];
    }
}
