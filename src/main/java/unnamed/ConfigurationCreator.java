/*
 * Rebuilds a phenotype Configuration from a SafeParcel-encoded Parcel and creates typed arrays of
 * it.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.phenotype.Configuration;
import com.google.android.gms.phenotype.zzi;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ConfigurationCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int i = 0;
        zzi[] zziVarArr = null;
        String[] strArr = null;
        // Each field starts with a header int whose low 16 bits hold the field id, hence the char
        // cast. Fields may arrive in any order.
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case 2:
                    // Field 2 is an int, field 3 a typed array of zzi and field 4 a string array.
                    // Unknown ids are skipped by their encoded size.
                    i = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 3:
                    zziVarArr = SafeParcelReader.createTypedArray(parcel, readInt, zzi.CREATOR);
                    break;
                case 4:
                    strArr = SafeParcelReader.createStringArray(parcel, readInt);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        // Throws if reading did not stop exactly at the object's end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Fields absent from the parcel stay 0 or null.
        return new Configuration(i, zziVarArr, strArr);
    }

    @Override
    public final Object[] newArray(int i) {
        return new Configuration[i];
    }
}
