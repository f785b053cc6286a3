/*
 * Rebuilds a zzff from a SafeParcelable parcel by reading tagged fields until the object's end
 * offset: ids 2, 3 and 5 are read as strings, 4 and 6 as longs, and any other id is skipped.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.firebase_auth.zzff;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class CompositeParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String refreshToken = null;
        String accessToken = null;
        Long expiresIn = null;
        String tokenType = null;
        Long issuedAt = null;
        // Fields may arrive in any order and missing ones stay null, so the longs are boxed to
        // keep absence distinct from 0.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header hold the field id; the whole header is passed on so
            // the reader can find the field's size.
            int fieldId = header & 65535;
            if (fieldId != 2) {
                if (fieldId != 3) {
                    if (fieldId != 4) {
                        if (fieldId != 5) {
                            if (fieldId != 6) {
                                SafeParcelReader.skipUnknownField(parcel, header);
                            } else {
                                issuedAt = SafeParcelReader.readLong(parcel, header);
                            }
                        } else {
                            tokenType = SafeParcelReader.createString(parcel, header);
                        }
                    } else {
                        expiresIn = SafeParcelReader.readLong(parcel, header);
                    }
                } else {
                    accessToken = SafeParcelReader.createString(parcel, header);
                }
            } else {
                refreshToken = SafeParcelReader.createString(parcel, header);
            }
        }
        // Throws if reading stopped anywhere other than the end offset, which catches a field that
        // overran the object.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzff(refreshToken, accessToken, expiresIn, tokenType, issuedAt);
    }

    @Override
    public final Object[] newArray(int i) {
        // Typed array required by Parcelable.Creator; its elements start null.
        return new zzff[i];
    }
}
