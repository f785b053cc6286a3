/*
 * Rebuilds a zzfh from a SafeParcel-encoded Parcel. It first reads the object header to learn
 * where the object ends. It then reads tagged fields until that position, storing each known field
 * id into a local and skipping unknown ids. Finally it checks that reading stopped exactly at the
 * end. Fields absent from the parcel keep their defaults: id 0, type 0, size -1, and null for the
 * rest.
 */
package unnamed;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.internal.nearby.zzfh;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class FileInfoCreator implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel parcel) {
    int header = SafeParcelReader.validateObjectHeader(parcel);
    byte[] bytes = null;
    ParcelFileDescriptor descriptor = null;
    String path = null;
    ParcelFileDescriptor streamDescriptor = null;
    long id = 0L;
    long size = -1L;
    int type = 0;
    while (parcel.dataPosition() < header) {
      int field = parcel.readInt();
      // The low 16 bits of the field header hold the field id. The full header is still passed to
      // each read so the reader can work out the field's length.
      int fieldId = 65535 & field;
      switch (fieldId) {
          case 1:
              id = SafeParcelReader.readLong(parcel, field);
              break;
          case 2:
              type = SafeParcelReader.readInt(parcel, field);
              break;
          case 3:
              bytes = SafeParcelReader.createByteArray(parcel, field);
              break;
          case 4:
              descriptor = SafeParcelReader.createParcelable(parcel, field, ParcelFileDescriptor.CREATOR);
              break;
          case 5:
              path = SafeParcelReader.createString(parcel, field);
              break;
          case 6:
              size = SafeParcelReader.readLong(parcel, field);
              break;
          case 7:
              streamDescriptor = SafeParcelReader.createParcelable(parcel, field, ParcelFileDescriptor.CREATOR);
              break;
          default:
              SafeParcelReader.skipUnknownField(parcel, field);
              break;
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, header);
    return new zzfh(id, type, bytes, descriptor, path, size, streamDescriptor);
  }

  @Override
  public final Object[] newArray(int size) {
    return new zzfh[size];
  }
}
