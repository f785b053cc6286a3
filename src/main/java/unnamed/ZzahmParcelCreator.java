/*
 * Rebuilds a zzahm object from a SafeParcel-encoded Parcel by reading tagged fields until the
 * object's recorded end, and creates typed arrays for the Parcelable contract.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ZzahmParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Fields missing from the parcel keep these defaults: a null string and zero ints.
        String stringField2 = null;
        int intField3 = 0;
        int intField1 = 0;
        int versionCode = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of each header give the field id; ids 1 to 3 fill the data fields
            // and 1000 the version code. Any other id is skipped, so unknown fields do not break
            // reading.
            int fieldId = 65535 & header;
            if (fieldId == 1) {
                intField1 = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId == 2) {
                stringField2 = SafeParcelReader.createString(parcel, header);
            } else if (fieldId == 3) {
                intField3 = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId != 1000) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                versionCode = SafeParcelReader.readInt(parcel, header);
            }
        }
        // Checks that reading stopped exactly at the end offset returned by the header validation.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The constructor takes the version code first, then fields 1, 2 and 3 in order.
        return new com.google.android.gms.internal.ads.zzahm(versionCode, intField1, stringField2, intField3);
    }

    @Override
    public final Object[] newArray(int size) {
        return new com.google.android.gms.internal.ads.zzahm[size];
    }
}
