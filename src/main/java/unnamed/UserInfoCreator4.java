/*
 * Rebuilds a zzgc from a SafeParcel-encoded Parcel. The header check gives the end position, and
 * each field header carries its id in the low 16 bits. Ids 2 through 17 fill the matching local
 * and other ids are skipped. The locals are then passed to the zzgc constructor in id order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import com.google.android.gms.internal.firebase_auth.zzgc;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class UserInfoCreator4 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Every field is optional. Strings absent from the parcel stay null and booleans stay
        // false, and the constructor receives those defaults.
        String id = null;
        String uid = null;
        String name = null;
        String pictureUrl = null;
        String mail = null;
        String twitterName = null;
        String twitterId = null;
        String githabName = null;
        boolean flag10 = false;
        boolean flag11 = false;
        String git1 = null;
        String git2 = null;
        String git3 = null;
        String git4 = null;
        boolean flag16 = false;
        String lastRefreshTimestamp = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Masking with 65535 keeps the low 16 bits, which hold the field id. The full header
            // still goes to each reader so it can find the field's size. If an id repeats, the
            // later value overwrites the earlier one.
            switch (65535 & header) {
                case 2:
                    id = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    uid = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    name = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    pictureUrl = SafeParcelReader.createString(parcel, header);
                    break;
                case 6:
                    mail = SafeParcelReader.createString(parcel, header);
                    break;
                case 7:
                    twitterName = SafeParcelReader.createString(parcel, header);
                    break;
                case 8:
                    twitterId = SafeParcelReader.createString(parcel, header);
                    break;
                case 9:
                    githabName = SafeParcelReader.createString(parcel, header);
                    break;
                case 10:
                    flag10 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 11:
                    flag11 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 12:
                    git1 = SafeParcelReader.createString(parcel, header);
                    break;
                case 13:
                    git2 = SafeParcelReader.createString(parcel, header);
                    break;
                case 14:
                    git3 = SafeParcelReader.createString(parcel, header);
                    break;
                case 15:
                    git4 = SafeParcelReader.createString(parcel, header);
                    break;
                case 16:
                    flag16 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 17:
                    lastRefreshTimestamp = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    // Unknown ids, including 1, are skipped by their size, so parcels carrying
                    // extra fields still decode.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Checks that reading stopped exactly at the end position and fails on a malformed parcel.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzgc(id, uid, name, pictureUrl, mail, twitterName, twitterId, githabName, flag10, flag11, git1, git2, git3, git4, flag16, lastRefreshTimestamp);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzgc[size];
    }

}
