/*
 * Decodes a zzgs object from a SafeParcel-encoded Parcel. It reads string fields 3 and 6 and an
 * int version code under field id 1000, then passes them to the constructor as version code, field
 * 3, field 6.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.nearby.zzgs;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class StatusCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String field3Value = null;
        String field6Value = null;
        // Stays 0 if field 1000 is absent; the strings stay null if their fields are absent.
        int versionCode = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The field id is the header's low 16 bits; the higher bits describe the field's
            // length.
            int fieldId = 65535 & header;
            if (fieldId == 3) {
                field3Value = SafeParcelReader.createString(parcel, header);
            } else if (fieldId == 1000) {
                versionCode = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId != 6) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                field6Value = SafeParcelReader.createString(parcel, header);
            }
        }
        // Throws if reading did not end exactly at the object's end position.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzgs(versionCode, field3Value, field6Value);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzgs[i];
    }
}
