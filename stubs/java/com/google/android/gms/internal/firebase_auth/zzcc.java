package com.google.android.gms.internal.firebase_auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import unnamed.TokenPairCreator;

/**
 * Stand-in for the firebase-auth SDK's internal parcelable of this name: a pair of strings.
 * It is written as fields 1 and 2 of a safe parcel and read back by TokenPairCreator.
 */
public final class zzcc implements Parcelable {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<zzcc> CREATOR = (Parcelable.Creator<zzcc>) (Parcelable.Creator<?>) new TokenPairCreator();

    public final String first;
    public final String second;

    public zzcc(String first, String second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, first, false);
        SafeParcelWriter.writeString(parcel, 2, second, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
