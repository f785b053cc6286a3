package unnamed;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.firebase_auth.zzgg;

/**
 * Creates {@link zzgg} instances from a Parcel.
 */
public final class ProviderCredentialCreator implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel parcel) {
    String string = null;
    String string2 = null;
    long l = 0;
    boolean bl = false;
    int n2 = ParcelReader.readHeader(parcel);
    while (parcel.dataPosition() < n2) {
      int n4 = parcel.readInt();
      switch (0xFFFF & n4) {
        case 2: {
          string = ParcelReader.readString(parcel, n4);
          break;
        }
        case 3: {
          string2 = ParcelReader.readString(parcel, n4);
          break;
        }
        case 4: {
          l = ParcelReader.readLong(parcel, n4);
          break;
        }
        case 5: {
          bl = ParcelReader.readBoolean(parcel, n4);
          break;
        }
        default: {
          ParcelReader.skipUnknownField(parcel, n4);
        }
      }
    }
    ParcelReader.finishHeader(parcel, n2);
    return new zzgg(string, string2, l, bl);
  }

  @Override
  public final Object[] newArray(int n) {
    return new zzgg[n];
  }
}
