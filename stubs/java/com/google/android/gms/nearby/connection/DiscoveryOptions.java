package com.google.android.gms.nearby.connection;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import unnamed.DiscoveryOptionsCreator;

/**
 * Stand-in for the Nearby Connections SDK's discovery options: the strategy to discover with
 * (field {@code a}) and three flags. It travels as a safe parcel, fields 1 to 4, and is read back
 * by DiscoveryOptionsCreator.
 */
public final class DiscoveryOptions implements Parcelable {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<DiscoveryOptions> CREATOR =
            (Parcelable.Creator<DiscoveryOptions>) (Parcelable.Creator<?>) new DiscoveryOptionsCreator();

    public Strategy a;
    public boolean b;
    public boolean c = true;
    public boolean d = true;

    /** The SDK's builder form; the argument is its unused marker. */
    public DiscoveryOptions(Object unused) {
    }

    public DiscoveryOptions(Strategy strategy, boolean b, boolean c, boolean d) {
        this.a = strategy;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeParcelable(parcel, 1, a, flags, false);
        SafeParcelWriter.writeBoolean(parcel, 2, b);
        SafeParcelWriter.writeBoolean(parcel, 3, c);
        SafeParcelWriter.writeBoolean(parcel, 4, d);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
