package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.nearby.connection.AppIdentifier;

public final class AppIdentifierCreator implements Parcelable.Creator<AppIdentifier> {
    @Override
    public final AppIdentifier createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        String str = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            if ((65535 & header) != 1) {
                ParcelReader.skipField(parcel, header);
            } else {
                str = ParcelReader.readString(parcel, header);
            }
        }
        ParcelReader.checkEnd(parcel, end);
        return new AppIdentifier(str);
    }

    @Override
    public final AppIdentifier[] newArray(int i) {
        return new AppIdentifier[i];
    }
}
