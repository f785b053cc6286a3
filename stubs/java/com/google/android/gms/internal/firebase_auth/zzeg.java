package com.google.android.gms.internal.firebase_auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.firebase.auth.UserProfileChangeRequest;

import unnamed.ProfileChangeRequestCreator;

/**
 * Stand-in for the firebase-auth SDK's internal parcelable of this name: a profile change request
 * and a string, written as fields 1 and 2 of a safe parcel and read back by
 * ProfileChangeRequestCreator.
 */
public final class zzeg implements Parcelable {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<zzeg> CREATOR = (Parcelable.Creator<zzeg>) (Parcelable.Creator<?>) new ProfileChangeRequestCreator();

    public final UserProfileChangeRequest request;
    public final String token;

    public zzeg(UserProfileChangeRequest request, String token) {
        this.request = request;
        this.token = token;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeParcelable(parcel, 1, request, flags, false);
        SafeParcelWriter.writeString(parcel, 2, token, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
