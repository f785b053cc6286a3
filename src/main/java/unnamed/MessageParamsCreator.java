package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.nearby.messages.internal.zze;

/**
 * Fields missing from the parcel keep their defaults: 0 for both ints and 0.0 for the double.
 */
public final class MessageParamsCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int validateObjectHeader = ParcelReader.readEndPosition(parcel);
      int messageType = 0;
      double doubleValue = 0.0D;
      int intValue = 0;
      while (parcel.dataPosition() < validateObjectHeader) {
         int k = parcel.readInt();
         // The low 16 bits of the header pick the field; unknown ids are skipped.
         switch (65535 & k) {
            default:
               ParcelReader.skipField(parcel, k);
               break;
            case 3:
               doubleValue = ParcelReader.readDoubleField(parcel, k);
               break;
            case 2:
               intValue = ParcelReader.readIntField(parcel, k);
               break;
            case 1:
               messageType = ParcelReader.readIntField(parcel, k);
         }
      }

      // Checks the read position against the end before building.
      ParcelReader.validateEnd(parcel, validateObjectHeader);
      return new zze(messageType, intValue, doubleValue);
   }

   @Override
   public final Object[] newArray(int size) {
      return new zze[size];
   }
}
