/*
 * Rebuilds a zzgg from a safe-parcel Parcel: it reads field headers up to the object's recorded
 * end, keeps fields 2 and 3 as strings, 4 as a long and 5 as a boolean, skips unknown ids, then
 * checks that the end was reached.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.firebase_auth.zzgg;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Creates {@link zzgg} instances from a Parcel.
 */
public final class ProviderCredentialCreator implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel parcel) {
    // Absent fields keep these defaults: null strings, 0 and false.
    String string = null;
    String string2 = null;
    long l = 0;
    boolean bl = false;
    // Returns the end position of this object's data in the parcel.
    int n2 = SafeParcelReader.validateObjectHeader(parcel);
    while (parcel.dataPosition() < n2) {
      int n4 = parcel.readInt();
      // The low 16 bits of each header hold the field id; the full header goes to each reader for
      // its size.
      switch (0xFFFF & n4) {
        case 2: {
          string = SafeParcelReader.createString(parcel, n4);
          break;
        }
        case 3: {
          string2 = SafeParcelReader.createString(parcel, n4);
          break;
        }
        case 4: {
          l = SafeParcelReader.readLong(parcel, n4);
          break;
        }
        case 5: {
          bl = SafeParcelReader.readBoolean(parcel, n4);
          break;
        }
        default: {
          SafeParcelReader.skipUnknownField(parcel, n4);
        }
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, n2);
    return new zzgg(string, string2, l, bl);
  }

  @Override
  public final Object[] newArray(int n) {
    return new zzgg[n];
  }
}
