/*
 * Rebuilds a zzza from a SafeParcel Parcel, keeping only field 15 as a string and skipping every
 * other field.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.zzza;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class StringParcelCreator2 implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(final Parcel parcel) {
      // Stays null when field 15 is absent.
      String str = null;
      int end = SafeParcelReader.validateObjectHeader(parcel);

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         if ((65535 & header) != 15) {
            SafeParcelReader.skipUnknownField(parcel, header);
         } else {
            // If field 15 occurs more than once, the last value wins.
            str = SafeParcelReader.createString(parcel, header);
         }
      }

      SafeParcelReader.ensureAtEnd(parcel, end);
      return new zzza(str);
   }

   @Override
   public final Object[] newArray(final int size) {
      return new zzza[size];
   }
}
