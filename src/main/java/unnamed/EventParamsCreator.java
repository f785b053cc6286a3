/*
 * Rebuilds a zzar object from a SafeParcelable-encoded Parcel. After reading the object header, it
 * loops over field headers until the end offset, filling two strings, a nested zzam parcelable and
 * a long. It then calls the four-argument constructor with fields 2, 3, 4 and 5 in that order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.measurement.internal.zzam;
import com.google.android.gms.measurement.internal.zzar;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class EventParamsCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        zzam params = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String firstText = null;
        String secondText = null;
        // Fields missing from the parcel keep these defaults: null for the strings and params, 0
        // for the long.
        long longValue = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch (0xFFFF & readInt) {
                case 2:
                    firstText = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 3:
                    // The nested object is decoded through zzam.CREATOR from the same parcel,
                    // which moves the read position past it.
                    params = SafeParcelReader.createParcelable(parcel, readInt, zzam.CREATOR);
                    break;
                case 4:
                    secondText = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 5:
                    longValue = SafeParcelReader.readLong(parcel, readInt);
                    break;
                default:
                    // Any unrecognised id, including id 1, is skipped using the size in its
                    // header.
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzar(firstText, params, secondText, longValue);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzar[i];
    }
}
