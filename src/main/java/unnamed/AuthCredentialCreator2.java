/*
 * Reads a zzcw back from a safe-parcel. It walks the field headers up to the object's end, keeping
 * field 1 as a string and field 2 as a zzgc, and skips any other id. A field missing from the
 * parcel stays null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.firebase_auth.zzcw;
import com.google.android.gms.internal.firebase_auth.zzgc;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AuthCredentialCreator2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel paramParcel) {
        int i = SafeParcelReader.validateObjectHeader(paramParcel);
        zzgc zzgc = null;
        String str = null;
        while (paramParcel.dataPosition() < i) {
            int j = paramParcel.readInt();
            // The low 16 bits of the header hold the field id. Field 2 breaks out of the switch to
            // the parcelable read below, while the other cases continue the loop.
            switch (0xFFFF & j) {
                default:
                    SafeParcelReader.skipUnknownField(paramParcel, j);
                    continue;
                case 1:
                    str = SafeParcelReader.createString(paramParcel, j);
                    continue;
                case 2:
                    break;
            }
            zzgc = SafeParcelReader.createParcelable(paramParcel, j, zzgc.CREATOR);
        }
        SafeParcelReader.ensureAtEnd(paramParcel, i);
        return new zzcw(str, zzgc);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzcw[i];
    }
}
