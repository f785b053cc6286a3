package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.firebase_auth.zzfh;
import com.google.android.gms.internal.firebase_auth.zzfq;

public final class ProviderInfoCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    String field2 = null;
    // Returns the end position of this object; fields with ids 2 to 5 are picked out by the low 16
    // bits of each header.
    int end = ParcelReader.readHeader(parcel);
    zzfh field5 = null;
    String field3 = null;
    String field4 = null;
    while (parcel.dataPosition() < end) {
      int header = parcel.readInt();
      switch ((char) 65535 & header) {
        case 2:
          field2 = ParcelReader.readString(parcel, header);
          break;
        case 3:
          field3 = ParcelReader.readString(parcel, header);
          break;
        case 4:
          field4 = ParcelReader.readString(parcel, header);
          break;
        case 5:
          field5 = ParcelReader.readParcelable(parcel, header, zzfh.CREATOR);
          break;
        // Unknown field ids are skipped so that data with extra fields can still be read.
        default:
          ParcelReader.skipField(parcel, header);
          break;
      }
    }
    ParcelReader.ensureAtEnd(parcel, end);
    // Any field missing from the parcel stays null.
    return new zzfq(field2, field3, field4, field5);
  }

  @Override
  public final Object[] newArray(int i) {
    return new zzfq[i];
  }
}
