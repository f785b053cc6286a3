/*
 * Lists the editor's tools, each with a name resource id and a flag saying whether it draws. TEXT
 * and EMOJI use the masked constructor, whose bit 2 forces that flag to false. Tools cross a
 * Parcel as their constant name and are read back with Enum.valueOf.
 */
package com.opera.hype.image.editor;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ViewIds3;

public enum Tool implements Parcelable {
    PEN(ViewIds3.tool_pen, true),
    TEXT(ViewIds3.tool_text, false, 2),
    BLUR(ViewIds3.tool_blur, true),
    EMOJI(ViewIds3.tool_emoji, false, 2),
    CUTOUT(ViewIds3.tool_cutout, true);
    
    public static final Companion companion = new Companion(null);
    public static final Parcelable.Creator<Tool> CREATOR = new Creator();
    public final boolean isDrawing;
    public final int nameRes;

    public int describeContents() {
        return 0;
    }

    private Tool(int nameRes, boolean isDrawing) {
        this.nameRes = nameRes;
        this.isDrawing = isDrawing;
    }

    // Bit 2 of mask makes the tool fall back to not drawing.
    Tool(int nameRes, boolean isDrawing, int mask) {
        this(nameRes, (mask & 2) != 0 ? false : isDrawing);
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // Storing the name rather than the ordinal keeps parcels readable when constants are
        // reordered.
        parcel.writeString(name());
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }

    public static final class Creator implements Parcelable.Creator<Tool> {
        public final Tool createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "in");
            // A null or unknown name makes valueOf throw, so renaming a constant breaks reading
            // parcels written under the old name.
            return Enum.valueOf(Tool.class, parcel.readString());
        }

        public final Tool[] newArray(int size) {
            return new Tool[size];
        }
    }
}
