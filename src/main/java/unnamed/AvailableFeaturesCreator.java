/*
 * Rebuilds a zzc object from a parcel in safe-parcel layout. It reads header ints until it reaches
 * the end position taken from the object header and dispatches on each field id. It then passes
 * the collected bundle, Feature array and int to the zzc constructor. newArray supplies the typed
 * arrays that Parcelable needs.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.zzc;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AvailableFeaturesCreator
implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		Bundle bundle = null;
		int value = 0;
		Feature[] featureArray = null;
		int end = SafeParcelReader.validateObjectHeader(parcel);
		while (parcel.dataPosition() < end) {
			int header = parcel.readInt();
			// The field id is the low 16 bits of the header; for example, 0x00040002 & 65535 = 2,
			// which selects the Feature array.
			switch (65535 & header) {
			case 1: {
				bundle = SafeParcelReader.createBundle(parcel, header);
				break;
			}
			case 2: {
				featureArray = SafeParcelReader.createTypedArray(parcel, header, Feature.CREATOR);
				break;
			}
			case 3: {
				value = SafeParcelReader.readInt(parcel, header);
				break;
			}
			default: {
				// Unknown ids are skipped rather than rejected; fields that never appear stay null
				// or 0.
				SafeParcelReader.skipUnknownField(parcel, header);
				break;
			}
			}
		}
		// Checks that reading stopped exactly at the recorded end position.
		SafeParcelReader.ensureAtEnd(parcel, end);
		return new zzc(bundle, featureArray, value);
	}

	@Override
	public final Object[] newArray(int n) {
		return new zzc[n];
	}
}
