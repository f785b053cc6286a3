package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.firebase_auth.zzce;

public final class AuthCredentialParcelableCreator implements Parcelable.Creator {
    @Override public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        String first = null;
        String second = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Field 1 fills first and field 2 fills second. Other ids are skipped, and a string
            // that is absent stays null.
            int fieldId = 65535 & header;
            if (fieldId != 1) {
                if (fieldId != 2) {
                    ParcelReader.skipUnknownField(parcel, header);
                    continue;
                }
                second = ParcelReader.createString(parcel, header);
                continue;
            }
            first = ParcelReader.createString(parcel, header);
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new zzce(first, second);
    }

    @Override public final Object[] newArray(int size) {
        return new zzce[size];
    }
}
