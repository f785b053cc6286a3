/*
 * Rebuilds an AppIdentifier from a SafeParcel-encoded Parcel by reading field headers up to the
 * object's end, keeping the string from field 1 and skipping every other field.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.nearby.connection.AppIdentifier;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AppIdentifierCreator implements Parcelable.Creator<AppIdentifier> {
    @Override
    public final AppIdentifier createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String str = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header are the field id; a repeated field 1 overwrites the
            // earlier value, and an absent one leaves the identifier's string null.
            if ((65535 & header) != 1) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                str = SafeParcelReader.createString(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new AppIdentifier(str);
    }

    @Override
    public final AppIdentifier[] newArray(int i) {
        return new AppIdentifier[i];
    }
}
