/*
 * Rebuilds a zze from a SafeParcel-encoded Parcel. validateObjectHeader gives the end position of
 * the object, and the loop reads one field per pass until reaching it. Ids 1 to 7 fill six strings
 * and one zzgc, and unknown ids are skipped, so a field left out stays null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import com.google.android.gms.internal.firebase_auth.zzgc;
import com.google.firebase.auth.zze;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Creator implementation for {@link zze}.
 */
public final class UserInfoCreator3 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The value is the position where this object's data ends, not a field count.
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        String str = null;
        String str2 = null;
        String str3 = null;
        zzgc zzgcValue = null;
        String str4 = null;
        String str5 = null;
        String str6 = null;
        while (parcel.dataPosition() < validateObjectHeader) {
            int fieldHeader = parcel.readInt();
            // The low 16 bits of the header hold the field id; header 0x00080003 selects field 3.
            switch (65535 & fieldHeader) {
                case 1:
                    // A repeated id overwrites the earlier value, so the last occurrence wins.
                    str = SafeParcelReader.createString(parcel, fieldHeader);
                    break;
                case 2:
                    str2 = SafeParcelReader.createString(parcel, fieldHeader);
                    break;
                case 3:
                    str3 = SafeParcelReader.createString(parcel, fieldHeader);
                    break;
                case 4:
                    // Field 4 is a nested parcelable built with zzgc.CREATOR.
                    zzgcValue = SafeParcelReader.createParcelable(parcel, fieldHeader, zzgc.CREATOR);
                    break;
                case 5:
                    str4 = SafeParcelReader.createString(parcel, fieldHeader);
                    break;
                case 6:
                    str5 = SafeParcelReader.createString(parcel, fieldHeader);
                    break;
                case 7:
                    str6 = SafeParcelReader.createString(parcel, fieldHeader);
                    break;
                default:
                    // Unknown ids are skipped using the size in their header, so fields added
                    // later do not break reading.
                    SafeParcelReader.skipUnknownField(parcel, fieldHeader);
                    break;
            }
        }
        // ensureAtEnd checks that reading stopped exactly at the end position before the object is
        // built.
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        // Constructor order is ids 1, 2, 3, 4, 5, 6, 7.
        return new zze(str, str2, str3, zzgcValue, str4, str5, str6);
    }

    @Override
    public final Object[] newArray(int i) {
        // Returns a typed zze array of length i, filled with nulls.
        return new zze[i];
    }
}
