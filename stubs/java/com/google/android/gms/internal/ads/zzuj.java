package com.google.android.gms.internal.ads;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the Play services ads request parcel: it carries the request's values in a
 * Bundle and travels through a Parcel as that Bundle.
 */
public final class zzuj implements Parcelable {
    public static final Parcelable.Creator<zzuj> CREATOR = new Parcelable.Creator<zzuj>() {
        @Override
        public zzuj createFromParcel(Parcel parcel) {
            return new zzuj(parcel.readBundle(zzuj.class.getClassLoader()));
        }

        @Override
        public zzuj[] newArray(int size) {
            return new zzuj[size];
        }
    };

    public final Bundle values;

    public zzuj(Bundle values) {
        this.values = values != null ? values : new Bundle();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeBundle(values);
    }
}
