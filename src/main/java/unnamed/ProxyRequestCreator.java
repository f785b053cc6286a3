/*
 * Decodes a ProxyRequest from a SafeParcel-encoded Parcel. It walks the field headers up to the
 * object's end offset, keeps each known field, skips the rest, and builds the request once the end
 * offset is verified.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.proxy.ProxyRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ProxyRequestCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      long longField3 = 0L;
      int intField2 = 0;
      int intField1000 = 0;
      String stringField1 = null;
      Bundle bundleField5 = null;
      byte[] bytesField4 = null;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         // Field ids are the low 16 bits of the header, and ids 1 to 5 and 1000 are recognised. A
         // missing field leaves the string, byte array and bundle null and the numbers 0.
         switch(65535 & header) {
         case 1:
            stringField1 = SafeParcelReader.createString(parcel, header);
            break;
         case 2:
            intField2 = SafeParcelReader.readInt(parcel, header);
            break;
         case 3:
            longField3 = SafeParcelReader.readLong(parcel, header);
            break;
         case 4:
            bytesField4 = SafeParcelReader.createByteArray(parcel, header);
            break;
         case 5:
            bundleField5 = SafeParcelReader.createBundle(parcel, header);
            break;
         case 1000:
            intField1000 = SafeParcelReader.readInt(parcel, header);
            break;
         default:
            SafeParcelReader.skipUnknownField(parcel, header);
         }
      }

      SafeParcelReader.ensureAtEnd(parcel, end);
      // Field 1000 is passed first, followed by fields 1 to 5 in id order.
      return new ProxyRequest(intField1000, stringField1, intField2, longField3, bytesField4, bundleField5);
   }

   @Override
   public final Object[] newArray(int size) {
      return new ProxyRequest[size];
   }
}
