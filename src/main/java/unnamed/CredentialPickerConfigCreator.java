/*
 * Decodes a CredentialPickerConfig from a SafeParcel-encoded Parcel by reading field headers until
 * the object's end: ids 1 to 3 are booleans, id 4 is an int, id 1000 is the version, and other ids
 * are skipped. Fields absent from the parcel keep false or 0, and ensureAtEnd checks the final
 * position against end.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class CredentialPickerConfigCreator implements Parcelable.Creator<CredentialPickerConfig> {
    @Override
    public final CredentialPickerConfig createFromParcel(Parcel parcel) {
        int version = 0;
        boolean firstFlag = false;
        int intValue = 0;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        boolean secondFlag = false;
        boolean thirdFlag = false;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of each header are the field id; the reader calls take the whole
            // header to find the field's length.
            int fieldId = 65535 & header;
            if (fieldId == 1) {
                firstFlag = SafeParcelReader.readBoolean(parcel, header);
            } else if (fieldId == 2) {
                secondFlag = SafeParcelReader.readBoolean(parcel, header);
            } else if (fieldId == 3) {
                thirdFlag = SafeParcelReader.readBoolean(parcel, header);
            } else if (fieldId != 4) {
                if (fieldId != 1000) {
                    SafeParcelReader.skipUnknownField(parcel, header);
                } else {
                    version = SafeParcelReader.readInt(parcel, header);
                }
            } else {
                intValue = SafeParcelReader.readInt(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The constructor takes the version first and the field-4 int last, which is not field id
        // order.
        return new CredentialPickerConfig(version, firstFlag, secondFlag, thirdFlag, intValue);
    }

    @Override
    public final CredentialPickerConfig[] newArray(int i) {
        return new CredentialPickerConfig[i];
    }
}
