package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.zzast;
import com.google.android.gms.internal.ads.zzuj;

/**
 * Rebuilds a zzast from a parcel. A field absent from the parcel leaves its constructor argument
 * null.
 */
public final class AstParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateHeader(parcel);
        zzuj request = null;
        String value = null;
        // Field 2 holds the zzuj, field 3 the string; other fields are skipped.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header carry the field id.
            int fieldId = 0xffff & header;
            if (fieldId != 2) {
                if (fieldId != 3) {
                    ParcelReader.skipField(parcel, header);
                    continue;
                }
                value = ParcelReader.readString(parcel, header);
                continue;
            }
            request = ParcelReader.readParcelable(parcel, header, zzuj.CREATOR);
        }
        // Checks that reading ended exactly at the end returned by validateHeader.
        ParcelReader.ensureAtEnd(parcel, end);
        return new zzast(request, value);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzast[size];
    }
}
