/*
 * Rebuilds a zze from a SafeParcel-encoded Parcel: it reads field ids 2 to 9 into locals, skips
 * every other id, checks the end position, then passes the locals to the zze constructor in
 * field-id order. newArray supplies typed zze arrays for Parcelable array support.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.clearcut.zze;
import com.google.android.gms.internal.clearcut.zzr;
import com.google.android.gms.phenotype.ExperimentTokens;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class LogEventCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned value is the absolute Parcel position where this object's fields end, so
        // the loop reads headers until dataPosition reaches it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        zzr logEvent = null;
        byte[] sourceExtensionBytes = null;
        int[] extensionTypes = null;
        String[] extensions = null;
        int[] testCodes = null;
        byte[][] mendelPackages = null;
        ExperimentTokens[] experimentTokens = null;
        // The other locals stay null when their field is absent, but this flag defaults to true
        // when field 8 is not written.
        boolean addPhenotypeExperimentTokens = true;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header give the field id, and the whole header is handed to
            // each reader call; a field repeated in the Parcel keeps its last value.
            switch (0xffff & header) {
                case 2:
                    logEvent = SafeParcelReader.createParcelable(parcel, header, zzr.CREATOR);
                    break;
                case 3:
                    sourceExtensionBytes = SafeParcelReader.createByteArray(parcel, header);
                    break;
                case 4:
                    extensionTypes = SafeParcelReader.createIntArray(parcel, header);
                    break;
                case 5:
                    extensions = SafeParcelReader.createStringArray(parcel, header);
                    break;
                case 6:
                    testCodes = SafeParcelReader.createIntArray(parcel, header);
                    break;
                case 7:
                    mendelPackages = SafeParcelReader.createByteArrayArray(parcel, header);
                    break;
                case 8:
                    addPhenotypeExperimentTokens = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 9:
                    experimentTokens = SafeParcelReader.createTypedArray(parcel, header, ExperimentTokens.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // ensureAtEnd checks that reading stopped exactly at the end position from the header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zze(logEvent, sourceExtensionBytes, extensionTypes, extensions, testCodes, mendelPackages, addPhenotypeExperimentTokens, experimentTokens);
    }

    @Override
    public final Object[] newArray(int n) {
        return new zze[n];
    }

}
