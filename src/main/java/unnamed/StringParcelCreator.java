/*
 * Rebuilds a zzck from a safe-parcel-encoded Parcel in which field 1 holds its single string.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.firebase_auth.zzck;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class StringParcelCreator
  implements Parcelable.Creator<zzck>
{
  @Override
  public final zzck[] newArray(int i)
  {
    return new zzck[i];
  }
  
  @Override
  public final zzck createFromParcel(Parcel parcel)
  {
    int i = SafeParcelReader.validateObjectHeader(parcel);
    String str = null;
    while (parcel.dataPosition() < i) {
      int j = parcel.readInt();
      // The low 16 bits of each field header are the field id. Unknown ids are skipped, so a
      // parcel without field 1 yields a zzck with a null string.
      switch (65535 & j)
      {
      default: 
        SafeParcelReader.skipUnknownField(parcel, j); 
      break;
      case 1: 
        str = SafeParcelReader.createString(parcel, j); 
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, i);
    return new zzck(str);
  }
}
