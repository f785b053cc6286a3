/*
 * Rebuilds a zzaua from a safe-parcel encoded Parcel. It reads the object header to find where the
 * payload ends, then walks the field headers, keeping fields 1 and 2 as strings and skipping any
 * other field.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.zzaua;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class StringPairCreator3 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel p) {
        int end = SafeParcelReader.validateObjectHeader(p);
        String string1 = null;
        String string2 = null;
        while (p.dataPosition() < end) {
            int i = p.readInt();
            // The low 16 bits of the header int are the field id. The full header is passed on so
            // the reader can find that field's length.
            switch (65535 & i) {
                case 1:
                    string1 = SafeParcelReader.createString(p, i);
                    break;
                case 2:
                    string2 = SafeParcelReader.createString(p, i);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(p, i);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(p, end);
        // A field that is absent from the parcel leaves its string null, and it is passed to zzaua
        // as null.
        return new zzaua(string1, string2);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzaua[i];
    }
}
