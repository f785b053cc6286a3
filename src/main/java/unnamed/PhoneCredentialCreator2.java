/*
 * Decodes a PhoneAuthCredential from a SafeParcel-encoded Parcel. It reads field headers until the
 * object's end position and sorts each field by the id in the header's low 16 bits: strings for
 * ids 1, 2, 4, 6 and 7, booleans for ids 3 and 5. The values are then passed to the constructor in
 * id order. A field that never appears keeps its default, null for strings and false for booleans.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.auth.PhoneAuthCredential;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/** Creator for {@link PhoneAuthCredential} instances. */
public final class PhoneCredentialCreator2 implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    boolean isAutoRetrieved = false;
    // Holds the end position of the object's data and bounds the loop below.
    int headerPos = SafeParcelReader.validateObjectHeader(parcel);
    String field6Value = null;
    String field1Value = null;
    String field2Value = null;
    String field7Value = null;
    String field4Value = null;
    boolean field5Flag = false;
    while (parcel.dataPosition() < headerPos) {
      int readInt = parcel.readInt();
      switch (65535 & readInt) {
        case 1:
          field1Value = SafeParcelReader.createString(parcel, readInt);
          break;
        case 2:
          field2Value = SafeParcelReader.createString(parcel, readInt);
          break;
        case 3:
          isAutoRetrieved = SafeParcelReader.readBoolean(parcel, readInt);
          break;
        case 4:
          field4Value = SafeParcelReader.createString(parcel, readInt);
          break;
        case 5:
          field5Flag = SafeParcelReader.readBoolean(parcel, readInt);
          break;
        case 6:
          field6Value = SafeParcelReader.createString(parcel, readInt);
          break;
        case 7:
          field7Value = SafeParcelReader.createString(parcel, readInt);
          break;
        default:
          // Unknown ids are skipped by their encoded length, so extra fields do not stop the read.
          SafeParcelReader.skipUnknownField(parcel, readInt);
          break;
      }
    }
    // Throws if reading did not end exactly at the end position.
    SafeParcelReader.ensureAtEnd(parcel, headerPos);
    return new PhoneAuthCredential(field1Value, field2Value, isAutoRetrieved, field4Value, field5Flag, field6Value, field7Value);
  }

  @Override
  public final Object[] newArray(int i) {
    return new PhoneAuthCredential[i];
  }
}
