package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.firebase_auth.zzff;
import com.google.firebase.auth.internal.zzau;
import com.google.firebase.auth.internal.zzl;
import com.google.firebase.auth.internal.zzp;
import com.google.firebase.auth.internal.zzr;
import com.google.firebase.auth.zze;

import java.util.ArrayList;

/**
 * Reads a zzp written as tagged fields, which may come in any order. Absent fields stay null, and
 * isAnonymous stays false.
 */
public final class UserCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        boolean isAnonymous = false;
        int end = ParcelReader.validateObjectHeader(in);
        zzff tokenData = null;
        zzl userInfo = null;
        String primaryName = null;
        String name = null;
        ArrayList list = null;
        ArrayList<String> stringList = null;
        String label = null;
        Boolean optionalFlag = null;
        zzr details = null;
        zze extraInfo = null;
        zzau options = null;
        // If an id occurs twice, the later value overwrites the earlier one.
        while (in.dataPosition() < end) {
            int header = in.readInt();
            // The field id is taken from the low 16 bits of the header. The whole header is still
            // passed on to ParcelReader.
            switch (65535 & header) {
                case 1:
                    tokenData = ParcelReader.createParcelable(in, header, zzff.CREATOR);
                    break;
                case 2:
                    userInfo = ParcelReader.createParcelable(in, header, zzl.CREATOR);
                    break;
                case 3:
                    primaryName = ParcelReader.createString(in, header);
                    break;
                case 4:
                    name = ParcelReader.createString(in, header);
                    break;
                case 5:
                    list = ParcelReader.createTypedList(in, header, zzl.CREATOR);
                    break;
                case 6:
                    stringList = ParcelReader.createStringList(in, header);
                    break;
                case 7:
                    label = ParcelReader.createString(in, header);
                    break;
                case 8:
                    optionalFlag = ParcelReader.readBooleanObject(in, header);
                    break;
                case 9:
                    details = ParcelReader.createParcelable(in, header, zzr.CREATOR);
                    break;
                case 10:
                    isAnonymous = ParcelReader.readBoolean(in, header);
                    break;
                case 11:
                    extraInfo = ParcelReader.createParcelable(in, header, zze.CREATOR);
                    break;
                case 12:
                    options = ParcelReader.createParcelable(in, header, zzau.CREATOR);
                    break;
                default:
                    // Unknown ids are skipped, so parcels carrying additional fields can still be
                    // read.
                    ParcelReader.skipUnknownField(in, header);
                    break;
            }
        }
        // Checks that reading stopped at the end position taken from the object header.
        ParcelReader.ensureAtEnd(in, end);
        // The argument order must match the zzp constructor.
        return new zzp(tokenData, userInfo, primaryName, name, list, stringList, label, optionalFlag, details, isAnonymous, extraInfo, options);
    }

    @Override
    public final Object[] newArray(int size) {
        // Array factory required by Parcelable.Creator.
        return new zzp[size];
    }
}
