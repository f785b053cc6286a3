/*
 * Rebuilds a BitmapTeleporter from a safe-parcel record. It walks the fields between the validated
 * header and the end offset, picking each field by the id in the low 16 bits of its header int.
 * Field 1 and field 3 are ints, and field 2 is a ParcelFileDescriptor. Other ids are skipped. A
 * field that is absent keeps 0 or null.
 */
package unnamed;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.common.data.BitmapTeleporter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class BitmapTeleporterCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int third = 0;
        int first = 0;
        ParcelFileDescriptor parcelFileDescriptor = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            int fieldId = 65535 & readInt;
            if (fieldId == 1) {
                first = SafeParcelReader.readInt(parcel, readInt);
            } else if (fieldId == 2) {
                parcelFileDescriptor = SafeParcelReader.createParcelable(parcel, readInt, ParcelFileDescriptor.CREATOR);
            } else if (fieldId != 3) {
                SafeParcelReader.skipUnknownField(parcel, readInt);
            } else {
                third = SafeParcelReader.readInt(parcel, readInt);
            }
        }
        // Checks that the loop stopped exactly at the end offset from the header, so a field that
        // overran the record is caught here.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new BitmapTeleporter(first, parcelFileDescriptor, third);
    }

    @Override
    public final Object[] newArray(int i) {
        return new BitmapTeleporter[i];
    }
}
