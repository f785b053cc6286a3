/*
 * Rebuilds a zzde from a safe-parcel record. The object header gives the offset where the record
 * ends, and the loop reads one field header after another up to that offset. Fields 1 and 3 are
 * read as strings, field 2 as an ActionCodeSettings, and any other field id is skipped. A field
 * that is absent stays null. newArray supplies the typed array that the Parcelable machinery asks
 * for.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.firebase_auth.zzde;
import com.google.firebase.auth.ActionCodeSettings;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ActionCodeRecordCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        String stringField1 = null;
        ActionCodeSettings actionCodeSettings = null;
        String stringField3 = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of each header hold the field id, so a header whose low half is
            // 0x0002 selects case 2.
            switch (0xFFFF & header) {
                case 1:
                    stringField1 = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    actionCodeSettings = SafeParcelReader.<ActionCodeSettings>createParcelable(parcel, header, ActionCodeSettings.CREATOR);
                    break;
                case 3:
                    stringField3 = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Fails unless reading stopped exactly at the record's end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzde(stringField1, actionCodeSettings, stringField3);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzde[size];
    }

}
