/*
 * Rebuilds a zzgp from a safe-parcel encoded Parcel by reading one field after another until the
 * object's end offset. Each field header carries its id in the low 16 bits, which picks the target
 * variable. Fields that are absent keep their defaults of 0 or null, and the order of fields in
 * the parcel does not matter.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import android.os.Parcel;
import android.os.ParcelUuid;
import android.os.Parcelable;

import com.google.android.gms.internal.nearby.zzgp;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ServiceFilterCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		int end = SafeParcelReader.validateObjectHeader(parcel);
		byte[] secondBytes = null;
		ParcelUuid thirdUuid = null;
		byte[] thirdBytes = null;
		int secondInt = 0;
		byte[] fourthBytes = null;
		ParcelUuid secondUuid = null;
		byte[] firstBytes = null;
		ParcelUuid firstUuid = null;
		int firstInt = 0;
		while (parcel.dataPosition() < end) {
			int header = parcel.readInt();
			// Ids 1 and 9 are ints, 4 to 6 are ParcelUuids, and 7, 8, 10 and 11 are byte arrays;
			// any other id, 2 and 3 included, is skipped.
			switch (0xffff & header) {
			case 1:
				firstInt = SafeParcelReader.readInt(parcel, header);
				break;
			case 4:
				firstUuid = SafeParcelReader.createParcelable(parcel, header, ParcelUuid.CREATOR);
				break;
			case 5:
				secondUuid = SafeParcelReader.createParcelable(parcel, header, ParcelUuid.CREATOR);
				break;
			case 6:
				thirdUuid = SafeParcelReader.createParcelable(parcel, header, ParcelUuid.CREATOR);
				break;
			case 7:
				firstBytes = SafeParcelReader.createByteArray(parcel, header);
				break;
			case 8:
				secondBytes = SafeParcelReader.createByteArray(parcel, header);
				break;
			case 9:
				secondInt = SafeParcelReader.readInt(parcel, header);
				break;
			case 10:
				thirdBytes = SafeParcelReader.createByteArray(parcel, header);
				break;
			case 11:
				fourthBytes = SafeParcelReader.createByteArray(parcel, header);
				break;
			default:
				SafeParcelReader.skipUnknownField(parcel, header);
				break;
			}
		}
		// Throws if reading did not stop exactly at the end offset.
		SafeParcelReader.ensureAtEnd(parcel, end);
		return new zzgp(firstInt, firstUuid, secondUuid, thirdUuid, firstBytes, secondBytes, secondInt, thirdBytes, fourthBytes);
	}

	@Override
	public final Object[] newArray(int size) {
		return new zzgp[size];
	}
}
