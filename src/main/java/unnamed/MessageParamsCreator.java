/*
 * Rebuilds a zze from a safe-parcel. Field 1 is read as an int message type, field 2 as an int and
 * field 3 as a double; other ids are skipped. A field that is absent keeps its default of 0.
 * ensureAtEnd then checks that reading stopped exactly at the object's end.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.nearby.messages.internal.zze;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class MessageParamsCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
      int messageType = 0;
      double doubleValue = 0.0D;
      int intValue = 0;
      while (parcel.dataPosition() < validateObjectHeader) {
         int k = parcel.readInt();
         switch (65535 & k) {
            default:
               SafeParcelReader.skipUnknownField(parcel, k);
               break;
            case 3:
               doubleValue = SafeParcelReader.readDouble(parcel, k);
               break;
            case 2:
               intValue = SafeParcelReader.readInt(parcel, k);
               break;
            case 1:
               messageType = SafeParcelReader.readInt(parcel, k);
         }
      }

      SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
      // Constructor arguments come in field id order 1, 2, 3: message type, then the int, then the
      // double.
      return new zze(messageType, intValue, doubleValue);
   }

   @Override
   public final Object[] newArray(int size) {
      return new zze[size];
   }
}
