package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.zzza;

public final class StringParcelCreator2 implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(final Parcel parcel) {
      String str = null;
      int end = ParcelReader.readHeader(parcel);

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         if ((65535 & header) != 15) {
            ParcelReader.skipUnknownField(parcel, header);
         } else {
            str = ParcelReader.readString(parcel, header);
         }
      }

      ParcelReader.finishHeader(parcel, end);
      return new zzza(str);
   }

   @Override
   public final Object[] newArray(final int size) {
      return new zzza[size];
   }
}
