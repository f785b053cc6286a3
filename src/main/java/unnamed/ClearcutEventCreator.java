/*
 * Rebuilds a zzr object from a safe-parcel payload. createFromParcel reads the header to find
 * where the object ends, then reads fields until that point. Each field starts with a header int
 * whose low 16 bits give the field id, which picks the local to fill, and unknown ids are skipped.
 * Fields absent from the parcel keep their start values, so they may arrive in any order or not at
 * all. newArray creates the typed array the Parcelable.Creator contract asks for.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.clearcut.zzr;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ClearcutEventCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Unlike every other field, this one defaults to true when field 7 is absent.
        boolean flag7 = true;
        int number10 = 0;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String string8 = null;
        boolean flag9 = false;
        String string6 = null;
        int number4 = 0;
        int number3 = 0;
        String string5 = null;
        String string2 = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The mask keeps only the field id; SafeParcelReader uses the whole header to find the
            // field's size.
            switch (65535 & readInt) {
                case 2:
                    string2 = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 3:
                    number3 = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 4:
                    number4 = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 5:
                    string5 = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 6:
                    string6 = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 7:
                    flag7 = SafeParcelReader.readBoolean(parcel, readInt);
                    break;
                case 8:
                    string8 = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 9:
                    flag9 = SafeParcelReader.readBoolean(parcel, readInt);
                    break;
                case 10:
                    number10 = SafeParcelReader.readInt(parcel, readInt);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        // Fails if the reads stopped anywhere other than the object's end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzr(string2, number3, number4, string5, string6, flag7, string8, flag9, number10);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzr[i];
    }
}
