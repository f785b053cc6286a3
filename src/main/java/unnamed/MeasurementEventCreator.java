/*
 * Parcelable creator that rebuilds zzae objects from a SafeParcel-formatted parcel. It reads a
 * header giving the object's end position and then reads tagged fields up to that position. Each
 * recognised field is kept in a local and unknown ones are skipped, and the seven values then
 * build one zzae.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.measurement.zzae;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class MeasurementEventCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned end offset bounds the field loop below.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Fields missing from the parcel keep these defaults of null, 0 or false.
        Bundle bundle = null;
        String firstString = null;
        String secondString = null;
        String thirdString = null;
        long secondValue = 0;
        boolean flag = false;
        long firstValue = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The low 16 bits of each field header are the field id; the full header is passed on
            // so that each reader can find the field's size.
            switch (65535 & readInt) {
                case 1:
                    firstValue = SafeParcelReader.readLong(parcel, readInt);
                    continue;
                case 2:
                    secondValue = SafeParcelReader.readLong(parcel, readInt);
                    continue;
                case 3:
                    flag = SafeParcelReader.readBoolean(parcel, readInt);
                    continue;
                case 4:
                    firstString = SafeParcelReader.createString(parcel, readInt);
                    continue;
                case 5:
                    secondString = SafeParcelReader.createString(parcel, readInt);
                    continue;
                case 6:
                    thirdString = SafeParcelReader.createString(parcel, readInt);
                    continue;
                case 7:
                    bundle = SafeParcelReader.createBundle(parcel, readInt);
                    continue;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    continue;
            }
        }
        // Throws if the loop did not stop exactly at the end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzae(firstValue, secondValue, flag, firstString, secondString, thirdString, bundle);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzae[i];
    }
}
