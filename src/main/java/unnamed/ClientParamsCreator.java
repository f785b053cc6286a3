/*
 * Rebuilds a zzh from a SafeParcel encoding. It reads field headers until the object's end
 * position and keeps one value per known field id: 1 is an int, 2 an IBinder, 3 a String and 4 a
 * ClientAppContext. Fields that are absent keep 0 or null.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.nearby.messages.internal.ClientAppContext;
import com.google.android.gms.nearby.messages.internal.zzh;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ClientParamsCreator
    implements Parcelable.Creator {

    public ClientParamsCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Reads the object header and returns the position where this object's data ends, which
        // bounds the loop.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        ClientAppContext context = null;
        String text = null;
        IBinder binder = null;
        int intValue = 0;
        for (; parcel.dataPosition() < end; ) {
            int header = parcel.readInt();
            // The low 16 bits of the header hold the field id; the reader uses the header itself
            // to find the field's size.
            switch (0xffff & header) {
                default:
                    // Unknown ids are skipped by their encoded size, so extra fields from the
                    // writer do not break reading.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;

                case 1:
                    intValue = SafeParcelReader.readInt(parcel, header);
                    break;

                case 2:
                    binder = SafeParcelReader.readIBinder(parcel, header);
                    break;

                case 3:
                    text = SafeParcelReader.createString(parcel, header);
                    break;

                case 4:
                    context = SafeParcelReader.createParcelable(parcel, header, ClientAppContext.CREATOR);
                    break;
            }
        }

        // Checks that reading stopped exactly at the object's end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzh(intValue, binder, text, context);
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns an array of nulls of the requested size, as Parcelable.Creator requires.
        return new zzh[size];
    }
}
