/*
 * Reads a zzfa back from a safe-parcel. It walks the field headers until the object's end and
 * passes the thirteen known fields to the constructor in field id order, 2 to 14. Any field absent
 * from the parcel keeps its default of null, 0 or false.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import com.google.android.gms.internal.firebase_auth.zzfa;
import com.google.android.gms.internal.firebase_auth.zzfh;
import com.google.android.gms.internal.firebase_auth.zzfl;
import com.google.firebase.auth.zze;

import java.util.ArrayList;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class UserInfoCreator2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel( Parcel in) {
        int x = SafeParcelReader.validateObjectHeader(in);

        ArrayList<zzfh> newTag_Or_ProvId = null;
        long creationTimestamp = 0L;
        long lastSignInTimestamp = 0L;
        String providerId = null;
        String displayName = null;
        String photoUrl = null;
        zzfl zzfl = null;
        String email = null;
        String newValue3 = null;
        zze zze = null;
        String displayName_Or_providerId = null;
        boolean isAnonymous = false;
        boolean isNewAnonymous = false;

        while (in.dataPosition() < x) {

            int header = in.readInt();

            // The low 16 bits of each header carry the field id. An id with no case, including 1
            // and any above 14, is skipped, so extra fields in the parcel do not stop the read.
            switch (header & 0xFFFF) {
                case 2: providerId = SafeParcelReader.createString(in, header); break;
                case 3: displayName = SafeParcelReader.createString(in, header); break;
                case 4: isAnonymous = SafeParcelReader.readBoolean(in, header); break;
                case 5: photoUrl = SafeParcelReader.createString(in, header); break;
                case 6: email = SafeParcelReader.createString(in, header); break;
                // zzfl.CREATOR is reached through the still-null local that has the type's name,
                // so it resolves as the class's static field; the same holds for zze below.
                case 7: zzfl = SafeParcelReader.createParcelable(in, header, zzfl.CREATOR); break;
                case 8: displayName_Or_providerId = SafeParcelReader.createString(in, header); break;
                case 9: newValue3 = SafeParcelReader.createString(in, header); break;
                case 10: creationTimestamp = SafeParcelReader.readLong(in, header); break;

                case 11: lastSignInTimestamp = SafeParcelReader.readLong(in, header); break;
                case 12: isNewAnonymous = SafeParcelReader.readBoolean(in, header); break;
                case 13: zze = SafeParcelReader.createParcelable(in, header, zze.CREATOR); break;
                // A repeated field id overwrites the earlier value. For field 14 the whole list is
                // replaced, not appended.
                case 14: newTag_Or_ProvId = SafeParcelReader.createTypedList(in, header, zzfh.CREATOR); break;

                default: SafeParcelReader.skipUnknownField(in, header);
            }
        }
        // Throws if the read position does not land exactly on the end taken from the header.
        SafeParcelReader.ensureAtEnd(in, x);

        return new zzfa(providerId, displayName, isAnonymous, photoUrl, email, zzfl, displayName_Or_providerId, newValue3, creationTimestamp, lastSignInTimestamp, isNewAnonymous, zze, newTag_Or_ProvId);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzfa[size];
    }
}
