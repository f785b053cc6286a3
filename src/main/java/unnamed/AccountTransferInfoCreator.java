/*
 * Rebuilds a zzo from a safe-parcel stream: the object header gives the end position, then tagged
 * fields are read one at a time until that position, and the collected values go to the zzo
 * constructor. Field 1 is an int, fields 2 to 6 are string lists, and any other field id is
 * skipped, so the stream may carry fields this reader does not handle.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.accounttransfer.zzo;

import java.util.ArrayList;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AccountTransferInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int version = 0;
        ArrayList<String> list2 = null;
        ArrayList<String> list3 = null;
        ArrayList<String> list4 = null;
        ArrayList<String> list5 = null;
        ArrayList<String> list6 = null;
        // A field absent from the stream keeps its default of 0 or null, and a repeated id
        // overwrites the earlier value.
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Only the low 16 bits of the header select the field; the whole header is passed to
            // the reader so it can find the field's length.
            switch (65535 & readInt) {
                case 1: {
                    version = SafeParcelReader.readInt(parcel, readInt);
                    break;
                }
                case 2: {
                    list2 = SafeParcelReader.createStringList(parcel, readInt);
                    break;
                }
                case 3: {
                    list3 = SafeParcelReader.createStringList(parcel, readInt);
                    break;
                }
                case 4: {
                    list4 = SafeParcelReader.createStringList(parcel, readInt);
                    break;
                }
                case 5: {
                    list5 = SafeParcelReader.createStringList(parcel, readInt);
                    break;
                }
                case 6: {
                    list6 = SafeParcelReader.createStringList(parcel, readInt);
                    break;
                }
                default: {
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
                }
            }
        }
        // Throws if reading did not stop exactly at the end position taken from the header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzo(version, list2, list3, list4, list5, list6);
    }

    @Override
    public final Object[] newArray(int n) {
        return new zzo[n];
    }
}
