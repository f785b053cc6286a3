/*
 * Rebuilds a PhoneMultiFactorInfo from a Parcel in the SafeParcelable layout. The object header
 * gives the offset where the object ends, and field headers are read until that offset. Each value
 * is routed by its field id into a local before the constructor is called.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.auth.PhoneMultiFactorInfo;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class PhoneMultiFactorInfoCreator2 implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        String str = null;
        String str2 = null;
        String str3 = null;
        long j = 0;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = parcel.readInt();
            // The low 16 bits of a field header are the field id. For example, id 3 carries the
            // long passed as the third constructor argument.
            int headerType = 0xffff & readHeader;
            if (headerType == 1) {
                str = SafeParcelReader.createString(parcel, readHeader);
            } else if (headerType == 2) {
                str2 = SafeParcelReader.createString(parcel, readHeader);
            } else if (headerType == 3) {
                j = SafeParcelReader.readLong(parcel, readHeader);
            } else if (headerType != 4) {
                // Unrecognised ids are skipped by their encoded size, and any id that never
                // appears leaves its local at null or 0.
                SafeParcelReader.skipUnknownField(parcel, readHeader);
            } else {
                str3 = SafeParcelReader.createString(parcel, readHeader);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new PhoneMultiFactorInfo(str, str2, j, str3);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new PhoneMultiFactorInfo[i];
    }
}
