/*
 * Records which editor tools were used, as five public mutable flags, with value equality, hashing
 * and a readable string over all of them. It travels in a Parcel as five ints in the fixed order
 * blur, pen, emoji, text, cutout. The Creator reads them back in that same order into the
 * five-argument constructor.
 */
package com.opera.hype.image.editor.stats;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;
import unnamed.StringHelper;

public final class ImageEditorStats implements Parcelable {
    public static final Parcelable.Creator<ImageEditorStats> CREATOR = new Creator();
    public boolean blurUsed;
    public boolean cutoutUsed;
    public boolean emojiUsed;
    public boolean penUsed;
    public boolean textUsed;

    public int describeContents() {
        return 0;
    }

    public ImageEditorStats() {
        // Mask 31 sets bits 0 to 4, so all five flags start false.
        this(false, false, false, false, false, 31);
    }

    /**
     * The parameter order (blur, pen, emoji, text, cutout) differs from the field declaration
     * order, and both the parcel and the hash code follow this parameter order.
     */
    public ImageEditorStats(boolean blurUsed, boolean penUsed, boolean emojiUsed, boolean textUsed, boolean cutoutUsed) {
        this.blurUsed = blurUsed;
        this.penUsed = penUsed;
        this.emojiUsed = emojiUsed;
        this.textUsed = textUsed;
        this.cutoutUsed = cutoutUsed;
    }

    // Each set bit of mask resets the matching flag to false.
    public ImageEditorStats(boolean blurUsed, boolean penUsed, boolean emojiUsed, boolean textUsed, boolean cutoutUsed, int mask) {
        this((mask & 1) != 0 ? false : blurUsed, (mask & 2) != 0 ? false : penUsed, (mask & 4) != 0 ? false : emojiUsed, (mask & 8) != 0 ? false : textUsed, (mask & 16) != 0 ? false : cutoutUsed);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ImageEditorStats)) {
            return false;
        }
        ImageEditorStats imageEditorStats = (ImageEditorStats) obj;
        // Two instances are equal exactly when all five flags match.
        if (this.blurUsed == imageEditorStats.blurUsed && this.penUsed == imageEditorStats.penUsed && this.emojiUsed == imageEditorStats.emojiUsed && this.textUsed == imageEditorStats.textUsed && this.cutoutUsed == imageEditorStats.cutoutUsed) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        int hashCode = this.blurUsed ? 1 : 0;
        int hashCode2 = this.penUsed ? 1 : 0;
        // Applies the usual multiply-by-31 scheme in constructor order. Example: with only
        // blurUsed true, the 1 is multiplied by 31 four times, giving 923521.
        return ((((((((hashCode * 31) + hashCode2) * 31) + (this.emojiUsed ? 1 : 0)) * 31) + (this.textUsed ? 1 : 0)) * 31) + (this.cutoutUsed ? 1 : 0));
    }

    public String toString() {
        StringBuilder builder = StringHelper.newBuilder("ImageEditorStats(blurUsed=");
        builder.append(this.blurUsed);
        builder.append(", penUsed=");
        builder.append(this.penUsed);
        builder.append(", emojiUsed=");
        builder.append(this.emojiUsed);
        builder.append(", textUsed=");
        builder.append(this.textUsed);
        builder.append(", cutoutUsed=");
        builder.append(this.cutoutUsed);
        builder.append(")");
        return builder.toString();
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // This write order must match the read order in createFromParcel.
        parcel.writeInt(this.blurUsed ? 1 : 0);
        parcel.writeInt(this.penUsed ? 1 : 0);
        parcel.writeInt(this.emojiUsed ? 1 : 0);
        parcel.writeInt(this.textUsed ? 1 : 0);
        parcel.writeInt(this.cutoutUsed ? 1 : 0);
    }

    public static final class Creator implements Parcelable.Creator<ImageEditorStats> {
        public final ImageEditorStats createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "in");
            // Java evaluates arguments left to right, so the five reads land on blur, pen, emoji,
            // text and cutout in write order, and any nonzero int reads as true.
            return new ImageEditorStats(parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0);
        }

        public final ImageEditorStats[] newArray(int size) {
            return new ImageEditorStats[size];
        }
    }
}
