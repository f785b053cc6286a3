package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.clearcut.zze;
import com.google.android.gms.internal.clearcut.zzr;
import com.google.android.gms.phenotype.ExperimentTokens;

/**
 * Rebuilds a zze from id-tagged parcel fields, which may come in any order; missing fields keep
 * the defaults below.
 */
public final class LogEventCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // end is the position just past this object's payload; the loop reads fields until it.
        int end = ParcelReader.validateObjectHeader(parcel);
        zzr logEvent = null;
        byte[] sourceExtensionBytes = null;
        int[] extensionTypes = null;
        String[] extensions = null;
        int[] testCodes = null;
        byte[][] mendelPackages = null;
        ExperimentTokens[] experimentTokens = null;
        // If field 8 is absent, this flag stays true.
        boolean addPhenotypeExperimentTokens = true;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Low 16 bits of the header are the field id; the full header is passed on so each
            // reader can take the field size.
            switch (0xffff & header) {
                case 2:
                    logEvent = ParcelReader.createParcelable(parcel, header, zzr.CREATOR);
                    break;
                case 3:
                    sourceExtensionBytes = ParcelReader.createByteArray(parcel, header);
                    break;
                case 4:
                    extensionTypes = ParcelReader.createIntArray(parcel, header);
                    break;
                case 5:
                    extensions = ParcelReader.createStringArray(parcel, header);
                    break;
                case 6:
                    testCodes = ParcelReader.createIntArray(parcel, header);
                    break;
                case 7:
                    mendelPackages = ParcelReader.createByteArrayArray(parcel, header);
                    break;
                case 8:
                    addPhenotypeExperimentTokens = ParcelReader.readBoolean(parcel, header);
                    break;
                case 9:
                    experimentTokens = ParcelReader.createTypedArray(parcel, header, ExperimentTokens.CREATOR);
                    break;
                default:
                    // Unknown ids are skipped, so parcels carrying extra fields still parse.
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Checks that reading stopped exactly at end.
        ParcelReader.ensureAtEnd(parcel, end);
        return new zze(logEvent, sourceExtensionBytes, extensionTypes, extensions, testCodes, mendelPackages, addPhenotypeExperimentTokens, experimentTokens);
    }

    @Override
    public final Object[] newArray(int n) {
        return new zze[n];
    }

}
