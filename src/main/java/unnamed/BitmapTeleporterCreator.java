package unnamed;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.common.data.BitmapTeleporter;

public final class BitmapTeleporterCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned value is the parcel position where this object's data ends.
        int end = ParcelReader.readHeader(parcel);
        int third = 0;
        int first = 0;
        ParcelFileDescriptor parcelFileDescriptor = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The low 16 bits of each header hold the field id. Unknown ids are skipped, so fields
            // absent from the parcel keep their defaults of 0 or null.
            int fieldId = 65535 & readInt;
            if (fieldId == 1) {
                first = ParcelReader.readInt(parcel, readInt);
            } else if (fieldId == 2) {
                parcelFileDescriptor = ParcelReader.readParcelable(parcel, readInt, ParcelFileDescriptor.CREATOR);
            } else if (fieldId != 3) {
                ParcelReader.skipField(parcel, readInt);
            } else {
                third = ParcelReader.readInt(parcel, readInt);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new BitmapTeleporter(first, parcelFileDescriptor, third);
    }

    @Override
    public final Object[] newArray(int i) {
        return new BitmapTeleporter[i];
    }
}
