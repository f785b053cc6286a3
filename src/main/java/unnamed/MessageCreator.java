/*
 * Rebuilds a zzaf from a safe-parcel. It reads fields up to the object's end position, keeps a
 * Message from field 1 and an int from field 1000, and builds the result from both.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.nearby.messages.Message;
import com.google.android.gms.nearby.messages.internal.zzaf;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class MessageCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        Message message = null;
        int i = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The field id is the low 16 bits of the header int. Unknown ids are skipped, so extra
            // fields don't stop the read. Absent fields leave message null and the int 0.
            switch (65535 & readInt) {
                case 1:
                    message = (Message) SafeParcelReader.createParcelable(parcel, readInt, Message.CREATOR);
                    break;

                case 1000:
                    i = SafeParcelReader.readInt(parcel, readInt);
                    break;

                default:
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        // Fails if reading went past the declared end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzaf(i, message);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzaf[i];
    }
}
