/*
 * Holds the settings of one image request as a mutable value. Equality, hashing and the text form
 * cover all eight instance fields in declaration order. Two requests with equal fields therefore
 * match as keys in hash-based maps and sets. Null is accepted in each object field.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class ImageTransform {
   public static final ImageTransform NONE = null;
   public static final Bitmap.CompressFormat DEFAULT_FORMAT;
   public ImageLoaderConfig config;
   public ImageSource source;
   public Uri destination;
   public Point size;
   public boolean onlyScaleDown;
   public Bitmap.CompressFormat format;
   public int quality;
   public Map<String, String> attributes;

   @Override
   public boolean equals(Object other) {
      boolean result;
      if (this == other) {
         result = true;
      } else {
         if (other instanceof ImageTransform) {
            ImageTransform that = (ImageTransform) other;
            // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals on the left
            // value, while the boolean and int fields are compared with ==.
            if (Intrinsics.areEqual(this.config, that.config) && Intrinsics.areEqual(this.source, that.source) && Intrinsics.areEqual(this.destination, that.destination) && Intrinsics.areEqual(this.size, that.size) && this.onlyScaleDown == that.onlyScaleDown && Intrinsics.areEqual(this.format, that.format) && this.quality == that.quality && Intrinsics.areEqual(this.attributes, that.attributes)) {
               result = true;
            } else {
               result = false;
            }
         } else {
            result = false;
         }
      }

      return result;
   }

   @Override
   public int hashCode() {
      ImageLoaderConfig config = this.config;
      int result;
      // Uses the usual 31-multiplier scheme, so field order matters. Before each field is added,
      // the running total is multiplied by 31, and each field adds its hash, or 0 when null. For
      // example, with only quality 80 set and every other field null or false, all steps add 0
      // until the quality step gives 80, and the final multiply gives 80 * 31 = 2480.
      if (config != null) {
         result = config.hashCode();
      } else {
         result = 0;
      }

      result *= 31;
      ImageSource source = this.source;
      if (source != null) {
         result += source.hashCode();
      }

      result *= 31;
      if (this.destination != null) {
         result += this.destination.hashCode();
      }

      result *= 31;
      if (this.size != null) {
         result += this.size.hashCode();
      }

      result *= 31;
      // A true flag adds 1 and a false flag adds 0, so flipping only this flag changes the hash by
      // a multiple of 31 * 31 * 31.
      result += this.onlyScaleDown ? 1 : 0;
      result *= 31;
      if (this.format != null) {
         result += this.format.hashCode();
      }

      // Arithmetic wraps on int overflow, which is harmless for a hash but means large values do
      // not sort or compare meaningfully by hash.
      result = result * 31 + this.quality;
      result *= 31;
      if (this.attributes != null) {
         result += this.attributes.hashCode();
      }

      return result;
   }

   @Override
   public String toString() {
      // Prints the fields in the same order equals and hashCode use them, so the text form shows
      // exactly the state that equality compares.
      return StringHelper.newBuilder("ImageTransform(config=").append(this.config).append(", source=").append(this.source).append(", destination=").append(this.destination).append(", size=").append(this.size).append(", onlyScaleDown=").append(this.onlyScaleDown).append(", format=").append(this.format).append(", quality=").append(this.quality).append(", attributes=").append(this.attributes).append(")").toString();
   }

   static {
      DEFAULT_FORMAT = Bitmap.CompressFormat.WEBP;
   }

   public static final class Companion {
   }
}
