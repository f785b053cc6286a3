/*
 * Rebuilds a CredentialRequest from a safe-parcel payload, reading tagged fields until the end
 * position given by the object header. The low 16 bits of each field header select which local to
 * fill, unknown ids are skipped, and fields that never appear keep null, false or zero. After the
 * end check, the values go to the CredentialRequest constructor, with the version first even
 * though it has the highest id.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class CredentialRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        CredentialPickerConfig credentialPickerConfig = null;
        CredentialPickerConfig credentialPickerConfig2 = null;
        String string7 = null;
        String string6 = null;
        // Carried in field 1000, apart from the numbered data fields, and 0 when absent.
        int version = 0;
        boolean flag5 = false;
        boolean flag8 = false;
        String[] strings = null;
        boolean flag1 = false;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch (65535 & readInt) {
                case 1:
                    flag1 = SafeParcelReader.readBoolean(parcel, readInt);
                    break;
                case 2:
                    strings = SafeParcelReader.createStringArray(parcel, readInt);
                    break;
                case 3:
                    // Fields 3 and 4 are both picker configs read with the same creator; only the
                    // id tells them apart, and they reach the constructor in that order.
                    credentialPickerConfig = SafeParcelReader.createParcelable(parcel, readInt, CredentialPickerConfig.CREATOR);
                    break;
                case 4:
                    credentialPickerConfig2 = SafeParcelReader.createParcelable(parcel, readInt, CredentialPickerConfig.CREATOR);
                    break;
                case 5:
                    flag5 = SafeParcelReader.readBoolean(parcel, readInt);
                    break;
                case 6:
                    string6 = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 7:
                    string7 = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 8:
                    flag8 = SafeParcelReader.readBoolean(parcel, readInt);
                    break;
                case 1000:
                    version = SafeParcelReader.readInt(parcel, readInt);
                    break;
                default:
                    // Skipping by the size in the header keeps later reads aligned when the parcel
                    // holds fields this reader does not know.
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new CredentialRequest(version, flag1, strings, credentialPickerConfig, credentialPickerConfig2, flag5, string6, string7, flag8);
    }

    @Override
    public final Object[] newArray(int i) {
        return new CredentialRequest[i];
    }
}
