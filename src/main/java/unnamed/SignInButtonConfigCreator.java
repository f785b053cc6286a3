/*
 * Rebuilds a SignInButtonConfig from a SafeParcel-encoded Parcel by reading the object header,
 * then walking tagged fields up to the recorded end. Each field's id picks the version code,
 * button size, color scheme or scopes. Fields that are absent keep their defaults of 0 or null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.SignInButtonConfig;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads a {@link SignInButtonConfig} from a {@link Parcel}.
 */
public final class SignInButtonConfigCreator
  implements
  Parcelable.Creator {

  @Override
  public final Object createFromParcel(
    Parcel in) {
    // validateObjectHeader returns this object's end position in the parcel, which bounds the loop
    // below.
    int length = SafeParcelReader.validateObjectHeader(in);
    int versionCode = 0;
    Scope[] scopes = null;
    int buttonSize = 0;
    int colorScheme = 0;
    while (in.dataPosition() < length) {
      int instances = in.readInt();
      // the low 16 bits of the header hold the field id
      switch ((char) instances) {
        case 1: {
          versionCode = SafeParcelReader.readInt(in, instances);
          continue;
        }
        case 2: {
          buttonSize = SafeParcelReader.readInt(in, instances);
          continue;
        }
        case 3: {
          colorScheme = SafeParcelReader.readInt(in, instances);
          continue;
        }
        case 4: {
          scopes = SafeParcelReader.createTypedArray(in, instances, Scope.CREATOR);
          continue;
        }
        // Unknown ids are skipped, so parcels carrying extra fields still parse.
        default: {
          SafeParcelReader.skipUnknownField(in, instances);
          continue;
        }
      }
    }
    // Fails if reading ran past the recorded end.
    SafeParcelReader.ensureAtEnd(in, length);
    return new SignInButtonConfig(versionCode, buttonSize, colorScheme, scopes);
  }

  @Override
  public final Object[] newArray(int size) {
    return new SignInButtonConfig[size];
  }
}
