/*
 * Parcelable creator that rebuilds a zzfq from a safe-parcel object with three string fields, ids
 * 2, 3 and 4, and one zzfh field, id 5.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.firebase_auth.zzfh;
import com.google.android.gms.internal.firebase_auth.zzfq;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ProviderInfoCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    String field2 = null;
    int end = SafeParcelReader.validateObjectHeader(parcel);
    zzfh field5 = null;
    String field3 = null;
    String field4 = null;
    while (parcel.dataPosition() < end) {
      int header = parcel.readInt();
      // Masking with 65535 keeps the header's low 16 bits, the field id. Fields may come in any
      // order, unknown ids are skipped, a repeated id keeps its last value and a missing field
      // stays null.
      switch ((char) 65535 & header) {
        case 2:
          field2 = SafeParcelReader.createString(parcel, header);
          break;
        case 3:
          field3 = SafeParcelReader.createString(parcel, header);
          break;
        case 4:
          field4 = SafeParcelReader.createString(parcel, header);
          break;
        case 5:
          field5 = SafeParcelReader.createParcelable(parcel, header, zzfh.CREATOR);
          break;
        default:
          SafeParcelReader.skipUnknownField(parcel, header);
          break;
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, end);
    // Constructor arguments follow field ids 2, 3, 4, then 5.
    return new zzfq(field2, field3, field4, field5);
  }

  @Override
  public final Object[] newArray(int i) {
    return new zzfq[i];
  }
}
