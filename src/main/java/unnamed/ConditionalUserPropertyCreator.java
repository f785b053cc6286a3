/*
 * Rebuilds a zzw from a Parcel in SafeParcel format. It reads tagged fields until the end of the
 * object, keeps ids 2 to 12 in locals and skips any other id. It then passes all eleven values to
 * the zzw constructor. A field missing from the parcel keeps its default of null, 0 or false.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.measurement.internal.zzar;
import com.google.android.gms.measurement.internal.zzkw;
import com.google.android.gms.measurement.internal.zzw;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ConditionalUserPropertyCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Reads the object header and returns the position where this object's data ends; the loop
        // stops there.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        long longField5 = 0;
        long longField9 = 0;
        long longField11 = 0;
        String stringField2 = null;
        String stringField3 = null;
        zzkw field4 = null;
        String stringField7 = null;
        zzar field8 = null;
        zzar field10 = null;
        zzar field12 = null;
        boolean booleanField6 = false;
        while (parcel.dataPosition() < end) {
            // Each field starts with an int header; the whole header goes to the reader, which
            // takes the field's size from it.
            int header = parcel.readInt();
            // The low 16 bits hold the field id.
            switch (65535 & header) {
                // E.g. a header of 0x00100002 masks to 2, so a string is read.
                case 2:
                    stringField2 = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    stringField3 = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    field4 = SafeParcelReader.createParcelable(parcel, header, zzkw.CREATOR);
                    break;
                case 5:
                    longField5 = SafeParcelReader.readLong(parcel, header);
                    break;
                case 6:
                    booleanField6 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 7:
                    stringField7 = SafeParcelReader.createString(parcel, header);
                    break;
                case 8:
                    field8 = SafeParcelReader.createParcelable(parcel, header, zzar.CREATOR);
                    break;
                case 9:
                    longField9 = SafeParcelReader.readLong(parcel, header);
                    break;
                case 10:
                    field10 = SafeParcelReader.createParcelable(parcel, header, zzar.CREATOR);
                    break;
                case 11:
                    longField11 = SafeParcelReader.readLong(parcel, header);
                    break;
                case 12:
                    field12 = SafeParcelReader.createParcelable(parcel, header, zzar.CREATOR);
                    break;
                default:
                    // An id not listed is skipped by its size instead of failing the read.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws if reading did not stop exactly at the end position.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments follow field ids 2 to 12; swapping two of the same type, such as the three
        // longs, would still compile.
        return new zzw(stringField2, stringField3, field4, longField5, booleanField6, stringField7, field8, longField9, field10, longField11, field12);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzw[i];
    }
}
