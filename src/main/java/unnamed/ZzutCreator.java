/*
 * Rebuilds the parcel type from a safe parcel. It reads fields until the object's end offset and
 * keeps only the int in field 2.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import com.google.android.gms.internal.ads.zzut;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ZzutCreator implements Parcelable.Creator {

   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      // If field 2 is absent, the object is built with 0.
      int value = 0;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         // The field id is the low 16 bits of the header.
         int fieldId = '\uffff' & header;
         if(fieldId != 2) {
            SafeParcelReader.skipUnknownField(parcel, header);
         } else {
            // If field 2 appears more than once, the last value read is kept.
            value = SafeParcelReader.readInt(parcel, header);
         }
      }

      // Checks that reading stopped exactly at the end offset.
      SafeParcelReader.ensureAtEnd(parcel, end);
      return new zzut(value);
   }

   @Override
   public final Object[] newArray(int size) {
      return new zzut[size];
   }
}
