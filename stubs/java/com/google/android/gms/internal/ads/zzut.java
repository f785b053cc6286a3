package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import unnamed.ZzutCreator;

/**
 * Stand-in for the ads SDK's internal parcelable of this name: ad request options holding one int.
 * It is written as field 2 of a safe parcel and read back by ZzutCreator.
 */
public final class zzut implements Parcelable {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<zzut> CREATOR = (Parcelable.Creator<zzut>) (Parcelable.Creator<?>) new ZzutCreator();

    public final int value;

    public zzut(int value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 2, value);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
