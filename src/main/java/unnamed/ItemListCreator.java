/*
 * Rebuilds a zzfl from a safe-parcel record. Only field 2, a typed list of zzfj, is read, and
 * every other field id is skipped. The list stays null when field 2 is absent. newArray returns a
 * zzfl array of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.firebase_auth.zzfj;
import com.google.android.gms.internal.firebase_auth.zzfl;

import java.util.ArrayList;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ItemListCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        ArrayList<zzfj> arrayList = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch (0xFFFF & header) {
                case 2:
                    arrayList = SafeParcelReader.createTypedList(parcel, header, zzfj.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Fails unless reading ended exactly at the record's end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzfl(arrayList);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzfl[size];
    }

}
