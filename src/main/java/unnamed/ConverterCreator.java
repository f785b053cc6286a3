/*
 * Rebuilds a StringToIntConverter.zaa from a safe parcel. It reads the object header, then reads
 * field headers up to the object's end. Field 1 becomes the version code, field 2 the string and
 * field 3 the int, and any other field id is skipped.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.server.converter.StringToIntConverter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ConverterCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // This is the parcel position where this object's data stops, so the loop cannot read into
        // data that follows it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Fields missing from the parcel keep these defaults: version 0, a null string and int 0.
        int versionCode = 0;
        String stringValue = null;
        int intValue = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of a field header hold the field id.
            switch (0xffff & header) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    stringValue = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    intValue = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // After the loop, this checks that reading stopped exactly at the object's end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new StringToIntConverter.zaa(versionCode, stringValue, intValue);
    }

    @Override
    public final Object[] newArray(int i) {
        return new StringToIntConverter.zaa[i];
    }
}
