/*
 * Rebuilds a zzfb from a safe parcel: it reads field headers until the object's end, keeps the int
 * of field 1 and skips every other field. The last field 1 seen wins, and the value stays zero
 * when the field is absent.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.nearby.zzfb;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ParcelCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    int value = 0;
    while (parcel.dataPosition() < end) {
      int header = parcel.readInt();
      // The low 16 bits of the header carry the field id.
      switch (65535 & header) {
        default: {
          SafeParcelReader.skipUnknownField(parcel, header);
          break;
        }
        case 1: {
          value = SafeParcelReader.readInt(parcel, header);
        }
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new zzfb(value);
  }

  @Override
  public final Object[] newArray(int size) {
    return new zzfb[size];
  }
}
