/*
 * Rebuilds a PayloadTransferUpdate from a SafeParcel-encoded Parcel. It reads fields by id until
 * the object's end offset, then passes them to the constructor in id order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.nearby.connection.PayloadTransferUpdate;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class PayloadTransferUpdateCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      long longField3 = 0L;
      int intField2 = 0;
      long longField4 = 0L;
      long longField1 = longField3;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         // The low 16 bits of each header carry the field id. Ids 1 to 4 are read, any other id is
         // skipped, and absent fields stay 0.
         switch(65535 & header) {
         case 1:
            longField1 = SafeParcelReader.readLong(parcel, header);
            break;
         case 2:
            intField2 = SafeParcelReader.readInt(parcel, header);
            break;
         case 3:
            longField3 = SafeParcelReader.readLong(parcel, header);
            break;
         case 4:
            longField4 = SafeParcelReader.readLong(parcel, header);
            break;
         default:
            SafeParcelReader.skipUnknownField(parcel, header);
         }
      }

      // Throws if reading did not stop exactly at the end offset.
      SafeParcelReader.ensureAtEnd(parcel, end);
      return new PayloadTransferUpdate(longField1, intField2, longField3, longField4);
   }

   @Override
   public final Object[] newArray(int size) {
      return new PayloadTransferUpdate[size];
   }
}
