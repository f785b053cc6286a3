/*
 * Rebuilds a zzdy object from a SafeParcel-encoded Parcel. After reading the object header to find
 * where the object ends, it walks the field headers and picks a field by the id in the low 16
 * bits. Unknown ids are skipped, and any field that is absent keeps its default of null, 0 or
 * false. ensureAtEnd then checks that reading stopped exactly at the object's end.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.firebase_auth.zzdy;
import com.google.firebase.auth.PhoneMultiFactorInfo;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class PhoneMultiFactorInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        // Gives the parcel position where this object's data ends; the loop stops there.
        final int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        PhoneMultiFactorInfo phoneMultiFactorInfo = null;
        String string = null;
        String string2 = null;
        long n = 0L;
        boolean aBoolean = false;
        boolean aBoolean2 = false;
        while (parcel.dataPosition() < validateObjectHeader) {
            final int header = parcel.readInt();
            // Only the low 16 bits select the field; for example, a header whose low bits are
            // 0x0004 reads the long.
            switch (0xFFFF & header) {
                default: {
                    // Skipping unknown ids lets parcels that carry extra fields still be read.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    continue;
                }
                case 1: {
                    phoneMultiFactorInfo = SafeParcelReader.createParcelable(parcel, header, PhoneMultiFactorInfo.CREATOR);
                    continue;
                }
                case 2: {
                    string = SafeParcelReader.createString(parcel, header);
                    continue;
                }
                case 3: {
                    string2 = SafeParcelReader.createString(parcel, header);
                    continue;
                }
                case 4: {
                    n = SafeParcelReader.readLong(parcel, header);
                    continue;
                }
                case 5: {
                    aBoolean = SafeParcelReader.readBoolean(parcel, header);
                    continue;
                }
                case 6: {
                    aBoolean2 = SafeParcelReader.readBoolean(parcel, header);
                    continue;
                }
            }
        }
        // Verifies the read position matches the end from the object header.
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new zzdy(phoneMultiFactorInfo, string, string2, n, aBoolean, aBoolean2);
    }

    @Override
    public final Object[] newArray(final int n) {
        // Array factory for the Creator contract; its elements start as null.
        return new zzdy[n];
    }
}
