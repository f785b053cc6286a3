/*
 * Rebuilds PublisherAdViewOptions from a Parcel in SafeParcel format. It reads the object header
 * to find where the object ends. It then reads field headers up to that position: field 1 is the
 * boolean and fields 2 and 3 are binders. Fields that are absent keep their defaults of false or
 * null.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.formats.PublisherAdViewOptions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AdViewOptionsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        IBinder binder = null;
        boolean flag = false;
        IBinder otherBinder = null;
        // Returns the parcel position where this object's data ends, which bounds the loop below.
        int end    = SafeParcelReader.validateObjectHeader(in);
        while (in.dataPosition() < end) {
            int header = in.readInt();
            // The low 16 bits of the header hold the field id
            switch (0xffff & header) {
                case 1:
                    flag = SafeParcelReader.readBoolean(in, header);
                    break;
                case 2:
                    binder = SafeParcelReader.readIBinder(in, header);
                    break;
                case 3:
                    otherBinder = SafeParcelReader.readIBinder(in, header);
                    break;
                default:
                    // Skips unknown field ids by their encoded length, so extra fields do not stop
                    // the read.
                    SafeParcelReader.skipUnknownField(in, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(in, end);
        // Constructor order is the flag, then the field 2 binder, then the field 3 binder.
        return new PublisherAdViewOptions(flag, binder, otherBinder);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PublisherAdViewOptions[size];
    }
}
