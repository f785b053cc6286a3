/*
 * Rebuilds a zzt object from a safe-parcel. createFromParcel reads the object header to learn
 * where the object's data ends. It then reads one field header at a time and dispatches on the
 * field id. Each id it reads is added to a set, which goes to the constructor with the values.
 * Unknown ids are skipped, so a parcel with extra fields still parses. newArray supplies the typed
 * array that the Parcelable machinery asks for.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.accounttransfer.DeviceMetaData;
import com.google.android.gms.auth.api.accounttransfer.zzt;

import java.util.HashSet;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AccountTransferCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      // The value is the absolute parcel position where this object's data ends, not a length,
      // which is why the loop compares dataPosition against it.
      int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
      HashSet<Integer> set = new HashSet<>();
      int n = 0;
      String s = null;
      byte[] bytes = null;
      PendingIntent intent = null;
      DeviceMetaData metaData = null;
      int m = 0;
      while (parcel.dataPosition() < validateObjectHeader) {
         int k = parcel.readInt();
         // Masking with 65535 keeps only the low 16 bits, the field id; the full header k is still
         // passed to each reader so it can take the field's size from it.
         switch (65535 & k) {
            default:
               SafeParcelReader.skipUnknownField(parcel, k);
               break;
            case 6:
               metaData = SafeParcelReader.createParcelable(parcel, k, DeviceMetaData.CREATOR);
               // Recording each id lets the built object tell fields that were present apart from
               // ones left at their defaults of 0 or null.
               set.add(6);
               break;
            case 5:
               intent = SafeParcelReader.createParcelable(parcel, k, PendingIntent.CREATOR);
               set.add(5);
               break;
            case 4:
               bytes = SafeParcelReader.createByteArray(parcel, k);
               set.add(4);
               break;
            case 3:
               m = SafeParcelReader.readInt(parcel, k);
               set.add(3);
               break;
            case 2:
               s = SafeParcelReader.createString(parcel, k);
               set.add(2);
               break;
            case 1:
               int accountTransferMsgType = SafeParcelReader.readInt(parcel, k);
               set.add(1);
               n = accountTransferMsgType;
         }
      }

      // Reading must stop exactly at the end position. Going past it means a field's size
      // disagreed with the header, and that is raised as a ParseException.
      if (parcel.dataPosition() == validateObjectHeader) {
         return new zzt(set, n, s, m, bytes, intent, metaData);
      } else {
         throw new SafeParcelReader.ParseException(StringUtils.concat(37, "Overread allowed size end=", validateObjectHeader), parcel);
      }
   }

   @Override
   public final Object[] newArray(int size) {
      return new zzt[size];
   }
}
