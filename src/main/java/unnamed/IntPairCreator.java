/*
 * Parcelable creator that reads a SafeParcelable-framed object holding two int fields, ids 1 and
 * 2, and builds a zzyy from them. A field that is absent stays 0, and unknown ids are skipped by
 * their size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.zzyy;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class IntPairCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new zzyy[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        Parcel in = parcel;
        int end = SafeParcelReader.validateObjectHeader(in);
        int first = 0;
        int second = 0;
        while (parcel.dataPosition() < end) {
            int readInt = in.readInt();
            // Only the low 16 bits of the header are the field id; a header with 1 in those bits
            // sets first.
            switch (65535 & readInt) {
                case 1:
                    first = SafeParcelReader.readInt(in, readInt);
                    break;
                case 2:
                    second = SafeParcelReader.readInt(in, readInt);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(in, readInt);
                    break;
            }
        }
        // ensureAtEnd checks that reading stopped exactly at the object's end.
        SafeParcelReader.ensureAtEnd(in, end);
        return new zzyy(first, second);
    }
}
