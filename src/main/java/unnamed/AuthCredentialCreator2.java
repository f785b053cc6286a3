package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.firebase_auth.zzcw;
import com.google.android.gms.internal.firebase_auth.zzgc;

public final class AuthCredentialCreator2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel paramParcel) {
        // The returned value is the parcel position where this object's data ends.
        int i = ParcelReader.validateHeader(paramParcel);
        zzgc zzgc = null;
        String str = null;
        while (paramParcel.dataPosition() < i) {
            int j = paramParcel.readInt();
            // The low 16 bits of the header are the field id. Unknown ids are skipped, so extra
            // fields do not break reading.
            switch (0xFFFF & j) {
                default:
                    ParcelReader.skipField(paramParcel, j);
                    continue;
                case 1:
                    str = ParcelReader.readString(paramParcel, j);
                    continue;
                // Field 2 breaks out of the switch to the read below, while every other case
                // continues the loop.
                case 2:
                    break;
            }
            zzgc = ParcelReader.readParcelable(paramParcel, j, zzgc.CREATOR);
        }
        ParcelReader.ensureAtEnd(paramParcel, i);
        return new zzcw(str, zzgc);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzcw[i];
    }
}
