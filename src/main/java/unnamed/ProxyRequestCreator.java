package unnamed;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.proxy.ProxyRequest;

public final class ProxyRequestCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = ParcelReader.readHeader(parcel);
      long longField3 = 0L;
      int intField2 = 0;
      int intField1000 = 0;
      String stringField1 = null;
      Bundle bundleField5 = null;
      byte[] bytesField4 = null;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         switch(65535 & header) {
         case 1:
            stringField1 = ParcelReader.readStringField(parcel, header);
            break;
         case 2:
            intField2 = ParcelReader.readIntField(parcel, header);
            break;
         case 3:
            longField3 = ParcelReader.readLongField(parcel, header);
            break;
         case 4:
            bytesField4 = ParcelReader.readByteArrayField(parcel, header);
            break;
         case 5:
            bundleField5 = ParcelReader.readBundleField(parcel, header);
            break;
         case 1000:
            intField1000 = ParcelReader.readIntField(parcel, header);
            break;
         default:
            ParcelReader.skipUnknownField(parcel, header);
         }
      }

      ParcelReader.finishHeader(parcel, end);
      return new ProxyRequest(intField1000, stringField1, intField2, longField3, bytesField4, bundleField5);
   }

   @Override
   public final Object[] newArray(int size) {
      return new ProxyRequest[size];
   }
}
