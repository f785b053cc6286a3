/*
 * Parcelable creator that rebuilds a zzcb from a safe-parcel encoded object. It reads the object
 * header to find where the object ends, then reads tagged fields until that position. Fields 1 to
 * 6 go into locals, and unknown ids are skipped. Any field that never appears keeps its default of
 * 0, null or false.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.nearby.messages.internal.ClientAppContext;
import com.google.android.gms.nearby.messages.internal.zzcb;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AppContextCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      int versionCode = 0;
      IBinder firstBinder = null;
      IBinder secondBinder = null;
      String text = null;
      ClientAppContext appContext = null;

      boolean flag = false;
      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         // The field id is the low 16 bits of the header; for example, a header of 0x00080005
         // masks to 5, the string field.
         switch('\uffff' & header) {
         case 1:
            versionCode = SafeParcelReader.readInt(parcel, header);
            break;
         case 2:
            firstBinder = SafeParcelReader.readIBinder(parcel, header);
            break;
         case 3:
            secondBinder = SafeParcelReader.readIBinder(parcel, header);
            break;
         case 4:
            flag = SafeParcelReader.readBoolean(parcel, header);
            break;
         case 5:
            text = SafeParcelReader.createString(parcel, header);
            break;
         case 6:
            appContext = SafeParcelReader.createParcelable(parcel, header, ClientAppContext.CREATOR);
            break;
         // Skipping unknown ids lets a parcel that carries extra fields still be read.
         default:
            SafeParcelReader.skipUnknownField(parcel, header);
         }
      }

      // Checks that reading stopped exactly at the object's end before the value is built.
      SafeParcelReader.ensureAtEnd(parcel, end);
      return new zzcb(versionCode, firstBinder, secondBinder, flag, text, appContext);
   }

   @Override
   public final Object[] newArray(int size) {
      return new zzcb[size];
   }
}
