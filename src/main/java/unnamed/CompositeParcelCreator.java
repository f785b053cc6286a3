package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.firebase_auth.zzff;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Parcelable creator for zzff. Field ids 2, 3 and 5 are strings and 4 and 6 are longs; unknown ids
 * are skipped.
 */
public final class CompositeParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String str = null;
        String str2 = null;
        Long l = null;
        String str3 = null;
        Long l2 = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The low 16 bits of the header int are the field id.
            int i = readInt & 65535;
            if (i != 2) {
                if (i != 3) {
                    if (i != 4) {
                        if (i != 5) {
                            if (i != 6) {
                                SafeParcelReader.skipUnknownField(parcel, readInt);
                            } else {
                                l2 = SafeParcelReader.readLong(parcel, readInt);
                            }
                        } else {
                            str3 = SafeParcelReader.createString(parcel, readInt);
                        }
                    } else {
                        l = SafeParcelReader.readLong(parcel, readInt);
                    }
                } else {
                    str2 = SafeParcelReader.createString(parcel, readInt);
                }
            } else {
                str = SafeParcelReader.createString(parcel, readInt);
            }
        }
        // Fails unless reading stopped exactly at the end position from the header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Any field absent from the parcel arrives as null, including both Long values.
        return new zzff(str, str2, l, str3, l2);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzff[i];
    }
}
