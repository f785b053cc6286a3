/*
 * Offers three watermark choices and crosses a Parcel as the constant's name, which the Creator
 * reads back with Enum.valueOf.
 */
package com.opera.hype.image.editor;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public enum WatermarkStrategy implements Parcelable {
    DEFAULT,
    NEVER,
    ALWAYS;
    
    public static final Parcelable.Creator<WatermarkStrategy> CREATOR = new Creator();

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(name());
    }

    public static final class Creator implements Parcelable.Creator<WatermarkStrategy> {
        public final WatermarkStrategy createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "in");
            // A null or unknown name makes valueOf throw, so renaming a constant breaks reading
            // parcels written under the old name.
            return Enum.valueOf(WatermarkStrategy.class, parcel.readString());
        }

        public final WatermarkStrategy[] newArray(int size) {
            return new WatermarkStrategy[size];
        }
    }
}
