/*
 * Rebuilds zzj objects from a safe-parcel by reading fields by id up to the object's end position.
 * Fields that are absent keep the defaults 0 and null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.nearby.messages.internal.ClientAppContext;
import com.google.android.gms.nearby.messages.internal.zzj;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class NearbyRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int parcelHeader = SafeParcelReader.validateObjectHeader(parcel);
        int firstField = 0;
        ClientAppContext clientAppContext = null;
        int thirdField = 0;
        // parcelHeader holds the end position returned by validateObjectHeader, and that position
        // bounds the loop.
        while (parcel.dataPosition() < parcelHeader) {
            int fieldHeader = parcel.readInt();
            // The low 16 bits of each header give the field id. Ids other than 1, 2 and 3 are
            // skipped, so unknown fields do not stop parsing.
            switch (65535 & fieldHeader) {
                case 1:
                    firstField = SafeParcelReader.readInt(parcel, fieldHeader);
                    break;
                case 2:
                    clientAppContext = (ClientAppContext) SafeParcelReader.createParcelable(parcel, fieldHeader, ClientAppContext.CREATOR);
                    break;
                case 3:
                    thirdField = SafeParcelReader.readInt(parcel, fieldHeader);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, fieldHeader);
                    break;
            }
        }
        // Checks that reading stopped exactly at that end position.
        SafeParcelReader.ensureAtEnd(parcel, parcelHeader);
        return new zzj(firstField, clientAppContext, thirdField);
    }

    @Override
    public final Object[] newArray(int size) {
        // Sized array for the Parcelable contract; its slots start as null.
        return new zzj[size];
    }
}
