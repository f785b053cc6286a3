package com.google.android.gms.internal.firebase_auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import unnamed.CompositeParcelCreator;

/**
 * Stand-in for the firebase-auth SDK's internal token parcelable of this name: refresh token, access
 * token, expiry, token type and issue time, written as fields 2 to 6 of a safe parcel and read back
 * by CompositeParcelCreator.
 */
public final class zzff implements Parcelable {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<zzff> CREATOR = (Parcelable.Creator<zzff>) (Parcelable.Creator<?>) new CompositeParcelCreator();

    public String a;
    public String b;
    public Long c;
    public String d;
    public Long e;

    public zzff(String refreshToken, String accessToken, Long expiresIn, String tokenType, Long issuedAt) {
        this.a = refreshToken;
        this.b = accessToken;
        this.c = expiresIn;
        this.d = tokenType;
        this.e = issuedAt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 2, a, false);
        SafeParcelWriter.writeString(parcel, 3, b, false);
        SafeParcelWriter.writeLongObject(parcel, 4, c, false);
        SafeParcelWriter.writeString(parcel, 5, d, false);
        SafeParcelWriter.writeLongObject(parcel, 6, e, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
