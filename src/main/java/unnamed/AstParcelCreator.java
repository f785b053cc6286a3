/*
 * Rebuilds a zzast from a safe-parcel. createFromParcel reads the object header to learn where the
 * object ends, then walks the fields up to that point, keeping field 2 as a zzuj and field 3 as a
 * String and skipping all others. It checks that reading stopped exactly at the end before
 * building the result. newArray supplies the typed array that Parcelable needs.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.zzast;
import com.google.android.gms.internal.ads.zzuj;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AstParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // A field that never appears stays null and is passed to zzast as null.
        zzuj request = null;
        String value = null;
        // Field 2 holds the zzuj, field 3 the string; other fields are skipped.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Only the low 16 bits of the header give the field id, so a header of 0x00100002
            // selects field 2; the reader calls below take the full header.
            int fieldId = 0xffff & header;
            if (fieldId != 2) {
                if (fieldId != 3) {
                    SafeParcelReader.skipUnknownField(parcel, header);
                    continue;
                }
                value = SafeParcelReader.createString(parcel, header);
                continue;
            }
            request = SafeParcelReader.createParcelable(parcel, header, zzuj.CREATOR);
        }
        // Fails if the field loop ended anywhere other than the end offset taken from the header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzast(request, value);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzast[size];
    }
}
