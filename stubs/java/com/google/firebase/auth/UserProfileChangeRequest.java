/*
 * Keeps the four values as passed; a null name or uri is left out of the parcel entirely, because
 * each writeString call passes false for writing nulls.
 */
package com.google.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import unnamed.UserProfileChangeRequestCreator;

/**
 * Stand-in for firebase-auth's profile change request: a display name and photo uri, and whether
 * each is to be removed. Written as fields 2 to 5 of a safe parcel, read back by
 * UserProfileChangeRequestCreator.
 */
public class UserProfileChangeRequest implements Parcelable {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<UserProfileChangeRequest> CREATOR =
            (Parcelable.Creator<UserProfileChangeRequest>) (Parcelable.Creator<?>) new UserProfileChangeRequestCreator();

    public final String displayName;
    public final String photoUri;
    public final boolean removeDisplayName;
    public final boolean removePhotoUri;

    public UserProfileChangeRequest(String displayName, String photoUri, boolean removeDisplayName, boolean removePhotoUri) {
        this.displayName = displayName;
        this.photoUri = photoUri;
        this.removeDisplayName = removeDisplayName;
        this.removePhotoUri = removePhotoUri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 2, displayName, false);
        SafeParcelWriter.writeString(parcel, 3, photoUri, false);
        SafeParcelWriter.writeBoolean(parcel, 4, removeDisplayName);
        SafeParcelWriter.writeBoolean(parcel, 5, removePhotoUri);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
