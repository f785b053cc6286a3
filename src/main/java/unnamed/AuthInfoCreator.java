package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.auth.PhoneMultiFactorInfo;
import com.google.firebase.auth.internal.zzp;
import com.google.firebase.auth.internal.zzv;
import com.google.firebase.auth.internal.zzw;
import com.google.firebase.auth.zze;

import java.util.ArrayList;

/**
 * Reads a zzv from a parcel of id-tagged fields that may come in any order. Unknown ids are
 * skipped, and any field absent from the parcel reaches the zzv constructor as null.
 */
public final class AuthInfoCreator 
    implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(
      final Parcel p) {
    int end = ParcelReader.readHeader(p);
    zze fourthValue = null;
    zzw secondValue = null;
    String str = null;
    zzp fifthValue = null;
    ArrayList arrayList = null;
    while (p.dataPosition() < end) {
      int pos = p.readInt();
      // The low 16 bits of the header hold the field id.
      switch (65535 & pos) {
        case 1:
          arrayList = ParcelReader.readTypedList(p, pos, PhoneMultiFactorInfo.CREATOR);
          break;
        case 2:
          secondValue = ParcelReader.readParcelable(p, pos, zzw.CREATOR);
          break;
        case 3:
          str = ParcelReader.readString(p, pos);
          break;
        case 4:
          fourthValue = ParcelReader.readParcelable(p, pos, zze.CREATOR);
          break;
        case 5:
          fifthValue = ParcelReader.readParcelable(p, pos, zzp.CREATOR);
          break;
        default:
          ParcelReader.skipField(p, pos);
          break;
      }
    }
    ParcelReader.checkEnd(p, end);
    return new zzv(
        arrayList, secondValue, str, 
        fourthValue, fifthValue);
  }

  @Override
  public final Object[] newArray(
      final int size) {
    // Sized for zzv, the type createFromParcel returns.
    return new zzv[size];
  }
}
