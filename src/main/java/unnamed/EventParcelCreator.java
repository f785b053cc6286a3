package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.nearby.zzev;
import com.google.android.gms.internal.nearby.zzfh;

public final class EventParcelCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(final Parcel parcel) {
      // Reads fields until the end position from the header. The field id is the low 16 bits of
      // each field header.
      int validateObjectHeader = ParcelReader.readHeader(parcel);
      String namespace = null;
      zzfh eventType = null;
      boolean whitelisted = false;

      while(parcel.dataPosition() < validateObjectHeader) {
         int fieldId2 = parcel.readInt();
         switch (0xFFFF & fieldId2) {
            case 1:
               namespace = ParcelReader.readString(parcel, fieldId2);
               break;
            case 2:
               eventType = ParcelReader.readParcelable(parcel, fieldId2, zzfh.CREATOR);
               break;
            case 3:
               whitelisted = ParcelReader.readBoolean(parcel, fieldId2);
               break;
            default:
               // Unknown ids are skipped. Absent fields stay null or false in the created object.
               ParcelReader.skipUnknownField(parcel, fieldId2);
         }
      }

      ParcelReader.finishHeader(parcel, validateObjectHeader);
      return new zzev(namespace, eventType, whitelisted);
   }

   @Override
   public final Object[] newArray(final int size) {
      return new zzev[size];
   }
}
