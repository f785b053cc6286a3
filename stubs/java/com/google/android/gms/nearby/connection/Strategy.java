package com.google.android.gms.nearby.connection;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Stand-in for the Nearby Connections SDK's strategy: how many peers a device connects to.
 * {@link #e} is the one-to-one strategy that file sharing uses. It travels as a safe parcel with
 * its peer limit as field 1.
 */
public final class Strategy implements Parcelable {
    public static final Strategy e = new Strategy(1);

    public static final Parcelable.Creator<Strategy> CREATOR = new Parcelable.Creator<Strategy>() {
        @Override
        public Strategy createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            int maxPeers = 0;
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                if (SafeParcelReader.getFieldId(header) == 1) {
                    maxPeers = SafeParcelReader.readInt(parcel, header);
                } else {
                    SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new Strategy(maxPeers);
        }

        @Override
        public Strategy[] newArray(int size) {
            return new Strategy[size];
        }
    };

    /** How many peers a device may be connected to at once. */
    public final int maxPeers;

    public Strategy(int maxPeers) {
        this.maxPeers = maxPeers;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Strategy && ((Strategy) other).maxPeers == maxPeers;
    }

    @Override
    public int hashCode() {
        return maxPeers;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, maxPeers);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
