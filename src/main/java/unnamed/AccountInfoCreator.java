/*
 * Decodes a SafeParcel-encoded Parcel into a zzdw holding three strings, a long and two booleans
 * read by field id, and passes them to the constructor in id order, 1 through 6.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.firebase_auth.zzdw;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AccountInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Each local keeps its default (null, 0 or false) when its field is absent from the
        // parcel, and that default is what the constructor receives.
        String firstString = null;
        String secondString = null;
        String thirdString = null;
        long longValue = 0L;
        boolean firstFlag = false;
        boolean secondFlag = false;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Masking with 65535 keeps the field id; if an id repeats, the later value overwrites
            // the earlier one.
            switch (65535 & header) {
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                    continue;
                }
                case 1: {
                    firstString = SafeParcelReader.createString(parcel, header);
                    continue;
                }
                case 2: {
                    secondString = SafeParcelReader.createString(parcel, header);
                    continue;
                }
                case 3: {
                    thirdString = SafeParcelReader.createString(parcel, header);
                    continue;
                }
                case 4: {
                    longValue = SafeParcelReader.readLong(parcel, header);
                    continue;
                }
                case 5: {
                    firstFlag = SafeParcelReader.readBoolean(parcel, header);
                    continue;
                }
                case 6: {
                    // This last case has no continue, but control still leaves the switch and
                    // reaches the loop test, as in the other cases.
                    secondFlag = SafeParcelReader.readBoolean(parcel, header);
                }
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzdw(firstString, secondString, thirdString, longValue, firstFlag, secondFlag);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzdw[size];
    }
}
