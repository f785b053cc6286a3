package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the Play services ads reward item parcel: the kind and amount of a reward, sent
 * through a Parcel in that order.
 */
public final class zzatc implements Parcelable {
    public static final Parcelable.Creator<zzatc> CREATOR = new Parcelable.Creator<zzatc>() {
        @Override
        public zzatc createFromParcel(Parcel parcel) {
            return new zzatc(parcel.readString(), parcel.readInt());
        }

        @Override
        public zzatc[] newArray(int size) {
            return new zzatc[size];
        }
    };

    public final String type;
    public final int amount;

    public zzatc(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(type);
        parcel.writeInt(amount);
    }
}
