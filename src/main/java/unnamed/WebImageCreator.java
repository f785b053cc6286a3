/*
 * Rebuilds a WebImage from a SafeParcelable parcel by walking tagged fields up to the object's
 * end. It reads the URI from field 2, the width from field 3 and the height from field 4. Unknown
 * fields are skipped, and any field that is absent stays null or 0.
 */
package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.images.WebImage;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class WebImageCreator implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel parcel) {
    int width = 0;
    int height = 0;
    int end = SafeParcelReader.validateObjectHeader(parcel);
    Uri uri = null;
    int version = 0;
    while (parcel.dataPosition() < end) {
      int header = parcel.readInt();
      // The low 16 bits of the header hold the field id; for example, header 0x00040003 is field
      // 3.
      int fieldId = 0xffff & header;
      if (fieldId == 1) {
        // Read to step past the field; WebImage takes no version.
        version = SafeParcelReader.readInt(parcel, header);
      } else if (fieldId == 2) {
        uri = SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR);
      } else if (fieldId == 3) {
        width = SafeParcelReader.readInt(parcel, header);
      } else if (fieldId != 4) {
        SafeParcelReader.skipUnknownField(parcel, header);
      } else {
        height = SafeParcelReader.readInt(parcel, header);
      }
    }
    // Throws if reading stopped anywhere other than the declared end.
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new WebImage(uri, width, height);
  }

  @Override
  public final Object[] newArray(int size) {
    return new WebImage[size];
  }
}
