/*
 * Rebuilds a zzj from a safe-parcel. It reads the object header to find where the object ends,
 * then loops over tagged fields until that position. Field ids 1 to 4 are read as an account id
 * string, a binder token and two booleans, and any other id is skipped. Fields absent from the
 * parcel keep their defaults, null or false.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.zzj;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ConnectionInfoCreator2
        implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int size = SafeParcelReader.validateObjectHeader(parcel);
        String accountId = null;
        IBinder token = null;
        boolean canMakeDefaults = false;
        boolean accountChanged = false;
        while (parcel.dataPosition() < size) {
            int field = parcel.readInt();
            // The low 16 bits of each header int give the field id; the reader methods take the
            // whole header int to find the field's length.
            switch (0xFFFF & field) {
                case 1:
                    accountId = SafeParcelReader.createString(parcel, field);
                    break;

                case 2:
                    token = SafeParcelReader.readIBinder(parcel, field);
                    break;

                case 3:
                    canMakeDefaults = SafeParcelReader.readBoolean(parcel, field);
                    break;

                case 4:
                    accountChanged = SafeParcelReader.readBoolean(parcel, field);
                    break;

                default:
                    SafeParcelReader.skipUnknownField(parcel, field);
                    break;
            }
        }
        // Throws if reading stopped anywhere other than the end recorded in the object header.
        SafeParcelReader.ensureAtEnd(parcel, size);
        return new zzj(accountId, token, canMakeDefaults, accountChanged);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzj[size];
    }
}
