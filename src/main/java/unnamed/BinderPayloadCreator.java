/*
 * Rebuilds a zzm object from a Parcel written in the safe-parcel format. The platform calls this
 * creator when unmarshalling. createFromParcel finds where the object ends, reads tagged fields up
 * to that point and hands them to the zzm constructor.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.nearby.zzm;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class BinderPayloadCreator
  implements Parcelable.Creator
{
  public final Object createFromParcel(Parcel parcel)
  {
    // The result is the parcel position where this object's data stops, and the loop below reads
    // only up to it.
    int end = SafeParcelReader.validateObjectHeader(parcel);
    IBinder firstBinder = null;
    IBinder secondBinder = null;
    IBinder thirdBinder = null;
    byte[] bytes = null;
    String text = null;
    while (parcel.dataPosition() < end)
    {
      int header = parcel.readInt();
      // The low 16 bits of each header hold the field id, so fields may come in any order. A field
      // that is absent stays null.
      switch (0xFFFF & header)
      {
      default: 
        SafeParcelReader.skipUnknownField(parcel, header);
        break;
      case 5: 
        thirdBinder = SafeParcelReader.readIBinder(parcel, header);
        break;
      case 4: 
        bytes = SafeParcelReader.createByteArray(parcel, header);
        break;
      case 3: 
        text = SafeParcelReader.createString(parcel, header);
        break;
      case 2: 
        secondBinder = SafeParcelReader.readIBinder(parcel, header);
        break;
      case 1: 
        firstBinder = SafeParcelReader.readIBinder(parcel, header);
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, end);
    // The argument order differs from the field ids: the id 3 text comes before the id 4 bytes,
    // and the id 5 binder is last.
    return new zzm(firstBinder, secondBinder, text, bytes, thirdBinder);
  }
  
  public final Object[] newArray(int size)
  {
    return new zzm[size];
  }
}
