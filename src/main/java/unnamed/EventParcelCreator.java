/*
 * Rebuilds a zzev from a SafeParcel-format Parcel. It reads field headers until the object's end
 * offset, fills fields 1 to 3 by the low 16 bits of each header, and skips any other field.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.nearby.zzev;
import com.google.android.gms.internal.nearby.zzfh;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class EventParcelCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(final Parcel parcel) {
      // Returns the data position where this object's fields end.
      int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
      // Fields missing from the parcel keep these defaults: null, null and false.
      String namespace = null;
      zzfh eventType = null;
      boolean whitelisted = false;

      while(parcel.dataPosition() < validateObjectHeader) {
         int fieldId2 = parcel.readInt();
         // The low 16 bits of a header hold the field number; the whole header is passed on so the
         // reader can find the field's size.
         switch (0xFFFF & fieldId2) {
            case 1:
               namespace = SafeParcelReader.createString(parcel, fieldId2);
               break;
            case 2:
               eventType = SafeParcelReader.createParcelable(parcel, fieldId2, zzfh.CREATOR);
               break;
            case 3:
               whitelisted = SafeParcelReader.readBoolean(parcel, fieldId2);
               break;
            default:
               SafeParcelReader.skipUnknownField(parcel, fieldId2);
         }
      }

      // Checks that the reads stopped exactly at the object's end.
      SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
      return new zzev(namespace, eventType, whitelisted);
   }

   @Override
   public final Object[] newArray(final int size) {
      // Typed array for Parcelable's array creation; its slots start as null.
      return new zzev[size];
   }
}
