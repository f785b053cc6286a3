/*
 * Rebuilds a zzfq from a SafeParcelable parcel. validateObjectHeader yields the end position, and
 * the loop reads one field header at a time, storing three binders, two strings, a byte array and
 * a fourth binder by field id. Fields that are absent stay null, and a repeated id keeps the last
 * value read. The values are passed to the constructor in field-id order.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.nearby.zzfq;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SessionDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String firstString = null;
        String secondString = null;
        byte[] bytes = null;
        IBinder firstBinder = null;
        IBinder secondBinder = null;
        IBinder thirdBinder = null;
        IBinder fourthBinder = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header hold the field id; the readers use the whole header to
            // find the field's length.
            switch (65535 & header) {
                case 1:
                    firstBinder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                case 2:
                    secondBinder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                case 3:
                    thirdBinder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                case 4:
                    firstString = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    secondString = SafeParcelReader.createString(parcel, header);
                    break;
                case 6:
                    bytes = SafeParcelReader.createByteArray(parcel, header);
                    break;
                case 7:
                    fourthBinder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                default:
                    // Unknown ids are skipped by their length, so a parcel carrying extra fields
                    // still reads.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws if reading stopped anywhere other than the recorded end position.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzfq(firstBinder, secondBinder, thirdBinder, firstString, secondString, bytes, fourthBinder);
    }

    @Override
    public final Object[] newArray(int i) {
        // Returns a zzfq array of the requested size, as Parcelable.Creator requires.
        return new zzfq[i];
    }
}
