/*
 * Rebuilds a zzaqh from a safe-parcel encoded Parcel. It reads the object header to find where the
 * payload ends, then walks the field headers, keeping fields 1 and 2 as binders and skipping any
 * other field.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.zzaqh;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class BinderPairCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel p) {
        int end = SafeParcelReader.validateObjectHeader(p);
        IBinder binder1 = null;
        IBinder binder2 = null;
        while (p.dataPosition() < end) {
            int i = p.readInt();
            // The low 16 bits of the header int are the field id. The full header is passed on so
            // the reader can find that field's length.
            switch (65535 & i) {
                case 1:
                    binder1 = SafeParcelReader.readIBinder(p, i);
                    break;
                case 2:
                    binder2 = SafeParcelReader.readIBinder(p, i);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(p, i);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(p, end);
        // A field that is absent from the parcel leaves its binder null, and it is passed to zzaqh
        // as null.
        return new zzaqh(binder1, binder2);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzaqh[i];
    }
}
