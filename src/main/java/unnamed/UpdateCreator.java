/*
 * Rebuilds an Update from a safe-parcel stream: after the object header fixes the end position,
 * each tagged field is read by its id until that position, and the values go to the Update
 * constructor. Ids 1 and 2 are ints, 3 to 6 are nested parcelables read with their own CREATOR, 7
 * is a byte array, and other ids are skipped.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import com.google.android.gms.internal.nearby.zzgs;
import com.google.android.gms.nearby.messages.Message;
import com.google.android.gms.nearby.messages.internal.Update;
import com.google.android.gms.nearby.messages.internal.zza;
import com.google.android.gms.nearby.messages.internal.zze;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class UpdateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        zze field4 = null;
        zza field5 = null;
        zzgs field6 = null;
        Message message = null;
        byte[] payload = null;
        // Fields absent from the stream stay 0 or null, and a repeated id keeps its last value.
        int type = 0, version = 0;

        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The field id is the low 16 bits of the header; for example, a header whose low bits
            // are 7 selects the byte array.
            switch (65535 & readInt) {
                case 1: {
                    version = SafeParcelReader.readInt(parcel, readInt);
                    break;
                }
                case 2: {
                    type = SafeParcelReader.readInt(parcel, readInt);
                    break;
                }
                case 3: {
                    message = SafeParcelReader.createParcelable(parcel, readInt, Message.CREATOR);
                    break;
                }
                case 4: {
                    field4 = SafeParcelReader.createParcelable(parcel, readInt, zze.CREATOR);
                    break;
                }
                case 5: {
                    field5 = SafeParcelReader.createParcelable(parcel, readInt, zza.CREATOR);
                    break;
                }
                case 6: {
                    field6 = SafeParcelReader.createParcelable(parcel, readInt, zzgs.CREATOR);
                    break;
                }
                case 7: {
                    payload = SafeParcelReader.createByteArray(parcel, readInt);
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
        return new Update(version, type, message, field4, field5, field6, payload);
    }

    @Override
    public final Object[] newArray(int n) {
        return new Update[n];
    }
}
