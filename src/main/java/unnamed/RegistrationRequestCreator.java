/*
 * Parcelable creator that rebuilds a zzbz from a SafeParcel-encoded Parcel. createFromParcel reads
 * the object header to find where the object ends, then loops over tagged fields, dispatching on
 * each field id to read the matching value, and passes all eleven values to the zzbz constructor.
 * Fields that never appear keep their defaults of zero, false or null. newArray supplies typed
 * arrays for the Parcelable framework.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.nearby.messages.Strategy;
import com.google.android.gms.nearby.messages.internal.ClientAppContext;
import com.google.android.gms.nearby.messages.internal.zzaf;
import com.google.android.gms.nearby.messages.internal.zzbz;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class RegistrationRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Returns the end position of this object's data, which bounds the loop below.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int extraValue = 0;
        ClientAppContext clientAppContext = null;
        IBinder secondBinder = null;
        String secondText = null;
        String firstText = null;
        IBinder binder = null;
        Strategy strategy = null;
        zzaf message = null;
        boolean firstFlag = false;
        boolean secondFlag = false;
        int versionCode = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The low 16 bits of each header int hold the field id; the full int is passed on so
            // the reader can work out the field size.
            switch (0xffff & readInt) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 2:
                    message = SafeParcelReader.createParcelable(parcel, readInt, zzaf.CREATOR);
                    break;
                case 3:
                    strategy = SafeParcelReader.createParcelable(parcel, readInt, Strategy.CREATOR);
                    break;
                case 4:
                    binder = SafeParcelReader.readIBinder(parcel, readInt);
                    break;
                case 5:
                    firstText = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 6:
                    secondText = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 7:
                    firstFlag = SafeParcelReader.readBoolean(parcel, readInt);
                    break;
                case 8:
                    secondBinder = SafeParcelReader.readIBinder(parcel, readInt);
                    break;
                case 9:
                    secondFlag = SafeParcelReader.readBoolean(parcel, readInt);
                    break;
                case 10:
                    clientAppContext = SafeParcelReader.createParcelable(parcel, readInt, ClientAppContext.CREATOR);
                    break;
                case 11:
                    extraValue = SafeParcelReader.readInt(parcel, readInt);
                    break;
                default:
                    // Unknown ids are skipped by their size, so extra fields do not stop parsing.
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        // Throws if the reads did not end exactly at the object's end position.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments are passed in field id order, 1 through 11.
        return new zzbz(versionCode, message, strategy, binder, firstText, secondText, firstFlag, secondBinder, secondFlag, clientAppContext, extraValue);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzbz[size];
    }
}
