package com.google.android.gms.internal.nearby;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import unnamed.TokenInfoCreator;

/**
 * Stand-in for the Nearby SDK's internal parcelable of this name: a token string, its type and
 * its bytes. It is written as fields 1 to 3 of a safe parcel and read back by TokenInfoCreator.
 */
public final class zzel implements Parcelable {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<zzel> CREATOR = (Parcelable.Creator<zzel>) (Parcelable.Creator<?>) new TokenInfoCreator();

    public final String token;
    public final int type;
    public final byte[] data;

    public zzel(String token, int type, byte[] data) {
        this.token = token;
        this.type = type;
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, token, false);
        SafeParcelWriter.writeInt(parcel, 2, type);
        SafeParcelWriter.writeByteArray(parcel, 3, data, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
