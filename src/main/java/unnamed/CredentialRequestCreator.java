package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;
import com.google.android.gms.auth.api.credentials.CredentialRequest;

public final class CredentialRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned end position bounds this object's fields; reading stops there.
        int end = ParcelReader.validateObjectHeader(parcel);
        CredentialPickerConfig credentialPickerConfig = null;
        CredentialPickerConfig credentialPickerConfig2 = null;
        String string7 = null;
        String string6 = null;
        // A field missing from the parcel keeps its default here, so an absent version reads as 0.
        int version = 0;
        boolean flag5 = false;
        boolean flag8 = false;
        String[] strings = null;
        boolean flag1 = false;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The low 16 bits of each header select the field; the whole header goes to the reader
            // so it can find the field's length.
            switch (65535 & readInt) {
                case 1:
                    flag1 = ParcelReader.readBoolean(parcel, readInt);
                    break;
                case 2:
                    strings = ParcelReader.createStringArray(parcel, readInt);
                    break;
                case 3:
                    credentialPickerConfig = ParcelReader.createParcelable(parcel, readInt, CredentialPickerConfig.CREATOR);
                    break;
                case 4:
                    credentialPickerConfig2 = ParcelReader.createParcelable(parcel, readInt, CredentialPickerConfig.CREATOR);
                    break;
                case 5:
                    flag5 = ParcelReader.readBoolean(parcel, readInt);
                    break;
                case 6:
                    string6 = ParcelReader.createString(parcel, readInt);
                    break;
                case 7:
                    string7 = ParcelReader.createString(parcel, readInt);
                    break;
                case 8:
                    flag8 = ParcelReader.readBoolean(parcel, readInt);
                    break;
                // The version uses id 1000, apart from the data fields 1 to 8.
                case 1000:
                    version = ParcelReader.readInt(parcel, readInt);
                    break;
                default:
                    // Unknown ids are skipped, so a parcel with extra fields still parses.
                    ParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        // Checks that reading ended exactly at the object's end.
        ParcelReader.ensureAtEnd(parcel, end);
        return new CredentialRequest(version, flag1, strings, credentialPickerConfig, credentialPickerConfig2, flag5, string6, string7, flag8);
    }

    @Override
    public final Object[] newArray(int i) {
        return new CredentialRequest[i];
    }
}
