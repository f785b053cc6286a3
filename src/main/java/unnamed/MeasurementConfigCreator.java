/*
 * Rebuilds a zzn object from a safe-parcel encoding. The object header gives the end position, and
 * each field header is dispatched on its low 16 bits. Each recognised id from 2 to 25 fills one
 * local of matching type. Ids 1, 20 and any other unlisted id are skipped. Fields missing from the
 * parcel keep the defaults set before the loop. After ensureAtEnd is called with the end position,
 * the locals go to the zzn constructor in id order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.measurement.internal.zzn;

import java.util.ArrayList;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Creator for com.google.android.gms.measurement.internal.zzn
 */
public final class MeasurementConfigCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Returns the position where this object's fields end; the loop below reads headers only
        // while the parcel position is before it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String stringField2 = null;
        String stringField3 = null;
        String stringField4 = null;
        String stringField5 = null;
        long longField6 = 0L;
        long longField7 = 0L;
        String stringField8 = null;
        // These defaults apply only when a field is missing: booleans 9, 16 and 17 default to
        // true, and 10 and 18 default to false.
        boolean booleanField9 = true;
        boolean booleanField10 = false;
        // Defaults to -2147483648, the value of Integer.MIN_VALUE widened to long.
        long longField11 = -2147483648L;
        String stringField12 = null;
        long longField13 = 0L;
        long longField14 = 0L;
        int intField15 = 0;
        boolean booleanField16 = true;
        boolean booleanField17 = true;
        boolean booleanField18 = false;
        String stringField19 = null;
        // Boxed, so a missing field 21 leaves null, which is distinct from an explicit false.
        Boolean booleanField21 = null;
        long longField22 = 0L;
        // Stays null when field 23 is absent from the parcel.
        ArrayList<String> listField23 = null;
        String stringField24 = null;
        // Only field 25 among the strings defaults to an empty string instead of null.
        String stringField25 = "";
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The field id sits in the low 16 bits; the full header still goes to each reader,
            // which takes whatever else it needs from it.
            switch (0xFFFF & header) {
                default:
                    // Handles ids with no case here, including 1 and 20, by skipping their data so
                    // that the next header is read from the correct position.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
                case 2:
                    stringField2 = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    stringField3 = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    stringField4 = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    stringField5 = SafeParcelReader.createString(parcel, header);
                    break;
                case 6:
                    longField6 = SafeParcelReader.readLong(parcel, header);
                    break;
                case 7:
                    longField7 = SafeParcelReader.readLong(parcel, header);
                    break;
                case 8:
                    stringField8 = SafeParcelReader.createString(parcel, header);
                    break;
                case 9:
                    booleanField9 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 10:
                    booleanField10 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 11:
                    longField11 = SafeParcelReader.readLong(parcel, header);
                    break;
                case 12:
                    stringField12 = SafeParcelReader.createString(parcel, header);
                    break;
                case 13:
                    longField13 = SafeParcelReader.readLong(parcel, header);
                    break;
                case 14:
                    longField14 = SafeParcelReader.readLong(parcel, header);
                    break;
                case 15:
                    intField15 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 16:
                    booleanField16 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 17:
                    booleanField17 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 18:
                    booleanField18 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 19:
                    stringField19 = SafeParcelReader.createString(parcel, header);
                    break;
                case 21:
                    booleanField21 = SafeParcelReader.readBooleanObject(parcel, header);
                    break;
                case 22:
                    longField22 = SafeParcelReader.readLong(parcel, header);
                    break;
                case 23:
                    listField23 = SafeParcelReader.createStringList(parcel, header);
                    break;
                case 24:
                    stringField24 = SafeParcelReader.createString(parcel, header);
                    break;
                case 25:
                    stringField25 = SafeParcelReader.createString(parcel, header);
                    break;
            }
        }

        // Called with the end position from the header before any object is built.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments follow field id order with 1 and 20 absent; reordering them would swap values
        // between parameters of the same type without a compile error.
        return new zzn(stringField2, stringField3, stringField4, stringField5, longField6, longField7, stringField8, booleanField9, booleanField10, longField11, stringField12, longField13, longField14, intField15, booleanField16, booleanField17, booleanField18, stringField19, booleanField21, longField22, listField23, stringField24, stringField25);
    }

    @Override
    public final Object[] newArray(int size) {
        // Typed array as required by Parcelable.Creator.
        return new zzn[size];
    }
}
