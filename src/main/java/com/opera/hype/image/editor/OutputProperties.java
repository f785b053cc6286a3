/*
 * Immutable value describing how the edited image is to be saved: compression format, quality,
 * maximum size, description and comment text, and watermark strategy. It travels through Parcels,
 * writing enums by name and reading them back with Enum.valueOf, and has value-based equals,
 * hashCode and toString.
 */
package com.opera.hype.image.editor;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class OutputProperties implements Parcelable {
	public final Bitmap.CompressFormat format;
	public final int quality;
	public final Point maxSize;
	public final String description;
	public final String comment;
	public final WatermarkStrategy watermarkStrategy;
	public static final Parcelable.Creator CREATOR = new OutputPropertiesCreator();

	/**
	 * The field order here must match the read order in OutputPropertiesCreator, since a Parcel is
	 * read sequentially by position.
	 */
	@Override public void writeToParcel(Parcel parcel, int flags) {
		Intrinsics.checkNotNullParameter(parcel, "parcel");
		parcel.writeString(this.format.name());
		parcel.writeInt(this.quality);
		parcel.writeParcelable(this.maxSize, flags);
		parcel.writeString(this.description);
		parcel.writeString(this.comment);
		parcel.writeString(this.watermarkStrategy.name());
	}

	@Override public String toString() {
		return "OutputProperties(format=" + this.format + ", quality=" + this.quality + ", maxSize=" + this.maxSize + ", description=" + this.description + ", comment=" + this.comment + ", watermarkStrategy=" + this.watermarkStrategy + ")";
	}

	@Override public int describeContents() {
		return 0;
	}

	public static final class OutputPropertiesCreator implements Parcelable.Creator {
		@Override public final Object createFromParcel(Parcel in) {
			Intrinsics.checkNotNullParameter(in, "in");
			// Enum.valueOf throws IllegalArgumentException for a name that is not a constant and
			// NullPointerException for a null name; maxSize may come back null.
			return new OutputProperties(Enum.valueOf(Bitmap.CompressFormat.class, in.readString()), in.readInt(), (Point)in.readParcelable(OutputProperties.class.getClassLoader()), in.readString(), in.readString(), Enum.valueOf(WatermarkStrategy.class, in.readString()));
		}

		@Override public final Object[] newArray(int size) {
			return new OutputProperties[size];
		}
	}

	@Override public int hashCode() {
		// Standard 31-multiplier combination of all six fields, with null fields counted as 0.
		int result = ((format != null ? format.hashCode() : 0) * 31 + this.quality) * 31;
		result = (result + (maxSize != null ? maxSize.hashCode() : 0)) * 31;
		result = (result + (description != null ? description.hashCode() : 0)) * 31;
		result = (result + (comment != null ? comment.hashCode() : 0)) * 31;
		return result + (watermarkStrategy != null ? watermarkStrategy.hashCode() : 0);
	}

	/**
	 * Quality and maxSize are not checked: quality is stored as given with no 0 to 100 range
	 * check, and maxSize may be null.
	 */
	public OutputProperties(Bitmap.CompressFormat format, int quality, Point maxSize, String description, String comment, WatermarkStrategy watermarkStrategy) {
		Intrinsics.checkNotNullParameter(format, "format");
		Intrinsics.checkNotNullParameter(description, "description");
		Intrinsics.checkNotNullParameter(comment, "comment");
		Intrinsics.checkNotNullParameter(watermarkStrategy, "watermarkStrategy");
		this.format = format;
		this.quality = quality;
		this.maxSize = maxSize;
		this.description = description;
		this.comment = comment;
		this.watermarkStrategy = watermarkStrategy;
	}

	/**
	 * Two instances are equal when all six fields match, with maxSize compared by Point.equals,
	 * that is by x and y.
	 */
	@Override public boolean equals(Object other) {
		if(this != other) {
			if(other instanceof OutputProperties) {
				OutputProperties properties = (OutputProperties) other;
				if(Intrinsics.areEqual(this.format, properties.format) && this.quality == properties.quality && Intrinsics.areEqual(this.maxSize, properties.maxSize) && Intrinsics.areEqual(this.description, properties.description) && Intrinsics.areEqual(this.comment, properties.comment) && Intrinsics.areEqual(this.watermarkStrategy, properties.watermarkStrategy)) {
					return true;
				}
			}
			return false;
		}
		return true;
	}
}
