/*
 * Rebuilds a zzv from a SafeParcel-encoded Parcel. It reads each field header up to the end
 * position given by the object header, keeps fields 1 to 5 by id, skips unknown ids, and passes
 * the five values to the zzv constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.auth.PhoneMultiFactorInfo;
import com.google.firebase.auth.internal.zzp;
import com.google.firebase.auth.internal.zzv;
import com.google.firebase.auth.internal.zzw;
import com.google.firebase.auth.zze;

import java.util.ArrayList;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AuthInfoCreator 
    implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(
      final Parcel p) {
    int end = SafeParcelReader.validateObjectHeader(p);
    // Any field absent from the parcel stays null in the built object.
    zze fourthValue = null;
    zzw secondValue = null;
    String str = null;
    zzp fifthValue = null;
    ArrayList arrayList = null;
    while (p.dataPosition() < end) {
      int pos = p.readInt();
      // The low 16 bits of a header are the field id; the full header is passed on so the reader
      // can size the field.
      switch (65535 & pos) {
        case 1:
          arrayList = SafeParcelReader.createTypedList(p, pos, PhoneMultiFactorInfo.CREATOR);
          break;
        case 2:
          secondValue = SafeParcelReader.createParcelable(p, pos, zzw.CREATOR);
          break;
        case 3:
          str = SafeParcelReader.createString(p, pos);
          break;
        case 4:
          fourthValue = SafeParcelReader.createParcelable(p, pos, zze.CREATOR);
          break;
        case 5:
          fifthValue = SafeParcelReader.createParcelable(p, pos, zzp.CREATOR);
          break;
        default:
          SafeParcelReader.skipUnknownField(p, pos);
          break;
      }
    }
    // Throws if reading stopped anywhere other than the declared end.
    SafeParcelReader.ensureAtEnd(p, end);
    return new zzv(
        arrayList, secondValue, str, 
        fourthValue, fifthValue);
  }

  @Override
  public final Object[] newArray(
      final int size) {
    return new zzv[size];
  }
}
