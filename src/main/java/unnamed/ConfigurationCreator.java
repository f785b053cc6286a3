package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.phenotype.Configuration;
import com.google.android.gms.phenotype.zzi;

public final class ConfigurationCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Returns the end position of this object's data in the parcel.
        int end = ParcelReader.validateObjectHeader(parcel);
        int i = 0;
        zzi[] zziVarArr = null;
        String[] strArr = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The low 16 bits of the header hold the field id.
            switch ((char) readInt) {
                case 2:
                    i = ParcelReader.readInt(parcel, readInt);
                    break;
                case 3:
                    zziVarArr = ParcelReader.createTypedArray(parcel, readInt, zzi.CREATOR);
                    break;
                case 4:
                    strArr = ParcelReader.createStringArray(parcel, readInt);
                    break;
                default:
                    // Unknown fields are skipped, so newer senders with extra fields still parse.
                    ParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        // Throws if reading overran the declared end.
        ParcelReader.ensureAtEnd(parcel, end);
        // Missing fields stay at 0 or null.
        return new Configuration(i, zziVarArr, strArr);
    }

    @Override
    public final Object[] newArray(int i) {
        return new Configuration[i];
    }
}
