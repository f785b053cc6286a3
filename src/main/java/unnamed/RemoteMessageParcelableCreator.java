/*
 * Rebuilds a RemoteMessage from a SafeParcel-formatted Parcel, keeping only the Bundle at field id
 * 2 and skipping every other id. If field 2 is absent, the message is built with a null bundle. If
 * it repeats, the last one wins. ensureAtEnd checks that reading stopped at the end offset from
 * the header.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.messaging.RemoteMessage;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public class RemoteMessageParcelableCreator implements Parcelable.Creator {
    @Override public Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        Bundle bundle = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            if ((65535 & header) != 2) {
                SafeParcelReader.skipUnknownField(parcel, header);
                continue;
            }
            bundle = SafeParcelReader.createBundle(parcel, header);
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new RemoteMessage(bundle);
    }

    @Override public Object[] newArray(int size) {
        return new com.google.firebase.messaging.RemoteMessage[size];
    }

}
