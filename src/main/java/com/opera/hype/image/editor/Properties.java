/*
 * Parcelable pair of a palette color and an inverted flag, with value equality and copy support;
 * the color is written by enum name and inverted as 1 or 0.
 */
package com.opera.hype.image.editor;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;
import unnamed.PaletteColor;

public final class Properties implements Parcelable {
	public final PaletteColor color;
	public final boolean inverted;
	public static final Parcelable.Creator CREATOR = new PropertiesCreator();

	@Override public void writeToParcel(Parcel parcel, int flags) {
		Intrinsics.checkNotNullParameter(parcel, "parcel");
		parcel.writeString(this.color.name());
		parcel.writeInt(this.inverted ? 1 : 0);
	}

	@Override public String toString() {
		return "Properties(color=" + this.color + ", inverted=" + this.inverted + ")";
	}

	@Override public int describeContents() {
		return 0;
	}

	/**
	 * The inverted term reduces to 0 or 1, so, for example, PINK with inverted set hashes to
	 * PINK's hash times 31 plus 1.
	 */
	@Override public int hashCode() {
		int result = (color != null ? color.hashCode() : 0) * 31;
		int inverted = this.inverted ? 1 : 0;
		return result + (inverted != 0 ? 1 : inverted);
	}

	/**
	 * Each set mask bit keeps the existing value: bit 1 keeps color and bit 2 keeps inverted,
	 * while unset bits use the passed arguments. With mask 3 the result equals the original.
	 */
	public static Properties copy$default(Properties properties, PaletteColor color, boolean inverted, int mask) {
		if((mask & 1) != 0) {
			color = properties.color;
		}

		if((mask & 2) != 0) {
			inverted = properties.inverted;
		}

		if(properties == null) {
			throw null;
		}
		Intrinsics.checkNotNullParameter(color, "color");
		return new Properties(color, inverted);
	}

	@Override public boolean equals(Object other) {
		if(this != other) {
			if(other instanceof Properties) {
				Properties properties = (Properties) other;
				if(Intrinsics.areEqual(this.color, properties.color) && this.inverted == properties.inverted) {
					return true;
				}
			}
			return false;
		}
		return true;
	}

	public Properties(PaletteColor color, boolean inverted) {
		Intrinsics.checkNotNullParameter(color, "color");
		this.color = color;
		this.inverted = inverted;
	}

	public Properties(PaletteColor color, boolean inverted, int mask) {
		// Bit 1 selects PINK and bit 2 forces inverted to true. Without bit 1 the given colour
		// is used.
		this((mask & 1) != 0 ? PaletteColor.PINK : color, (mask & 2) != 0 ? true : inverted);
	}

	/**
	 * Passes mask 3, so the null color is replaced by PINK and inverted becomes true.
	 */
	public Properties() {
		this((PaletteColor)null, false, 3);
	}

	public static final class PropertiesCreator implements Parcelable.Creator {
		@Override public final Object createFromParcel(Parcel in) {
			Intrinsics.checkNotNullParameter(in, "in");
			// Reads in writeToParcel order: the color name, then the flag, where any non-zero int
			// means true.
			return new Properties(Enum.valueOf(PaletteColor.class, in.readString()), in.readInt() != 0);
		}

		@Override public final Object[] newArray(int size) {
			return new Properties[size];
		}
	}
}
