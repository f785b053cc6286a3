/*
 * Reads a parcel in SafeParcel format back into a zzp instance. Fields are read in whatever order
 * they appear until the end position taken from the object header. Each field's id decides which
 * local it fills, and unknown ids are skipped. A field missing from the parcel keeps its null or
 * false starting value. The twelve values are then passed to the zzp constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import com.google.android.gms.internal.firebase_auth.zzff;
import com.google.firebase.auth.internal.zzau;
import com.google.firebase.auth.internal.zzl;
import com.google.firebase.auth.internal.zzp;
import com.google.firebase.auth.internal.zzr;
import com.google.firebase.auth.zze;

import java.util.ArrayList;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class UserCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        boolean isAnonymous = false;
        // Reads the object header and returns the parcel position where this object's data ends.
        int end = SafeParcelReader.validateObjectHeader(in);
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
        while (in.dataPosition() < end) {
            // Each field begins with an int header. A header with 3 in its low 16 bits, for
            // example, is read as a string into primaryName.
            int header = in.readInt();
            // The field id is taken from the low 16 bits of the header. The whole header is still
            // passed on to SafeParcelReader.
            switch (65535 & header) {
                case 1:
                    tokenData = SafeParcelReader.createParcelable(in, header, zzff.CREATOR);
                    break;
                case 2:
                    userInfo = SafeParcelReader.createParcelable(in, header, zzl.CREATOR);
                    break;
                case 3:
                    primaryName = SafeParcelReader.createString(in, header);
                    break;
                case 4:
                    name = SafeParcelReader.createString(in, header);
                    break;
                case 5:
                    list = SafeParcelReader.createTypedList(in, header, zzl.CREATOR);
                    break;
                case 6:
                    stringList = SafeParcelReader.createStringList(in, header);
                    break;
                case 7:
                    label = SafeParcelReader.createString(in, header);
                    break;
                case 8:
                    optionalFlag = SafeParcelReader.readBooleanObject(in, header);
                    break;
                case 9:
                    details = SafeParcelReader.createParcelable(in, header, zzr.CREATOR);
                    break;
                case 10:
                    // This id is read as a primitive boolean, so leaving it out gives false,
                    // whereas id 8 stays null.
                    isAnonymous = SafeParcelReader.readBoolean(in, header);
                    break;
                case 11:
                    extraInfo = SafeParcelReader.createParcelable(in, header, zze.CREATOR);
                    break;
                case 12:
                    options = SafeParcelReader.createParcelable(in, header, zzau.CREATOR);
                    break;
                default:
                    // Unknown fields are passed over so that the next header is read from the
                    // correct position.
                    SafeParcelReader.skipUnknownField(in, header);
                    break;
            }
        }
        // Checks that reading stopped exactly at the end position given by the header.
        SafeParcelReader.ensureAtEnd(in, end);
        return new zzp(tokenData, userInfo, primaryName, name, list, stringList, label, optionalFlag, details, isAnonymous, extraInfo, options);
    }

    @Override
    public final Object[] newArray(int size) {
        // Supplies a typed zzp array for Parcelable array creation.
        return new zzp[size];
    }
}
