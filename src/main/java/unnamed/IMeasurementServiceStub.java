/*
 * Acts as the server-side binder stub for the interface descriptor passed to the superclass.
 * handleTransaction maps each transaction code to one abstract method, unmarshals that method's
 * arguments from the request parcel and writes any result to the reply parcel. Arguments are read
 * strictly in the order the caller wrote them, so changing one read shifts every later value.
 * Every handled code writes the no-exception header before any result, and codes without a case
 * return false.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzar;
import com.google.android.gms.measurement.internal.zzkw;
import com.google.android.gms.measurement.internal.zzn;
import com.google.android.gms.measurement.internal.zzw;

import java.util.List;

public abstract class IMeasurementServiceStub extends BinderStub3 implements ConsentService {
    public IMeasurementServiceStub() {
        super("com.google.android.gms.measurement.internal.IMeasurementService");
    }

    @Override
    public final boolean handleTransaction(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        switch (i) {
            case 1:
                // Typed reads go through ParcelHelper with the CREATOR of the expected class; the
                // order zzar then zzn must match how the proxy wrote them.
                logEvent(ParcelHelper.readTyped(parcel, zzar.CREATOR), ParcelHelper.readTyped(parcel, zzn.CREATOR));
                // writeNoException must come before any result so that the proxy's readException
                // call sees success before it reads the reply payload.
                parcel2.writeNoException();
                return true;
            case 2:
                setUserPropertyValue(ParcelHelper.readTyped(parcel, zzkw.CREATOR), ParcelHelper.readTyped(parcel, zzn.CREATOR));
                parcel2.writeNoException();
                return true;
            case 4:
                initialize(ParcelHelper.readTyped(parcel, zzn.CREATOR));
                parcel2.writeNoException();
                return true;
            case 5:
                // Code 5 takes an event followed by two raw strings rather than a typed zzn
                // object.
                sendEvent(ParcelHelper.readTyped(parcel, zzar.CREATOR), parcel.readString(), parcel.readString());
                parcel2.writeNoException();
                return true;
            case 6:
                zzn zzn2 = ParcelHelper.readTyped(parcel, zzn.CREATOR);
                resetAnalyticsData(zzn2);
                parcel2.writeNoException();
                return true;
            case 7:
                zzn zzn3 = ParcelHelper.readTyped(parcel, zzn.CREATOR);
                // The flag travels as an int: any non-zero value means true, so 2 reads as true
                // and 0 reads as false.
                boolean z = parcel.readInt() != 0;
                List allUserProperties = getAllUserProperties(zzn3, z);
                parcel2.writeNoException();
                // The list is written with writeTypedList, so the proxy must read it with the
                // matching element CREATOR.
                parcel2.writeTypedList(allUserProperties);
                return true;
            case 9:
                zzar event = ParcelHelper.readTyped(parcel, zzar.CREATOR);
                String readString = parcel.readString();
                byte[] bundleEvent = bundleEvent(event, readString);
                parcel2.writeNoException();
                // writeByteArray writes the array with its length first, and a null result is
                // written as a null array.
                parcel2.writeByteArray(bundleEvent);
                return true;
            case 10:
                // Code 10 reads a long and then three strings, in exactly this order.
                recordEvent(parcel.readLong(), parcel.readString(), parcel.readString(), parcel.readString());
                parcel2.writeNoException();
                return true;
            case 11:
                String appInstanceId = getAppInstanceId(ParcelHelper.readTyped(parcel, zzn.CREATOR));
                parcel2.writeNoException();
                parcel2.writeString(appInstanceId);
                return true;
            case 12:
                setConditionalUserProperty(ParcelHelper.readTyped(parcel, zzw.CREATOR), ParcelHelper.readTyped(parcel, zzn.CREATOR));
                parcel2.writeNoException();
                return true;
            case 13:
                clearConditionalUserProperty(ParcelHelper.readTyped(parcel, zzw.CREATOR));
                parcel2.writeNoException();
                return true;
            case 14:
                String readString2 = parcel.readString();
                String readString3 = parcel.readString();
                // Here the boolean is read through ParcelHelper.readBoolean instead of the readInt
                // comparison used for code 7.
                boolean e = ParcelHelper.readBoolean(parcel);
                zzn zzn4 = ParcelHelper.readTyped(parcel, zzn.CREATOR);
                List userProperties = getUserProperties(readString2, readString3, e, zzn4);
                parcel2.writeNoException();
                parcel2.writeTypedList(userProperties);
                return true;
            case 15:
                String readString4 = parcel.readString();
                String readString5 = parcel.readString();
                String readString6 = parcel.readString();
                boolean e2 = ParcelHelper.readBoolean(parcel);
                // Code 15 takes three strings before the flag and no zzn object.
                List userPropertiesByOrigin = getUserPropertiesByOrigin(readString4, readString5, readString6, e2);
                parcel2.writeNoException();
                parcel2.writeTypedList(userPropertiesByOrigin);
                return true;
            case 16:
                String readString7 = parcel.readString();
                String readString8 = parcel.readString();
                zzn zzn5 = ParcelHelper.readTyped(parcel, zzn.CREATOR);
                List conditionalUserPropertiesForApp = getConditionalUserPropertiesForApp(readString7, readString8, zzn5);
                parcel2.writeNoException();
                parcel2.writeTypedList(conditionalUserPropertiesForApp);
                return true;
            case 17:
                String readString9 = parcel.readString();
                String readString10 = parcel.readString();
                String readString11 = parcel.readString();
                List<zzw> conditionalUserProperties = getConditionalUserProperties(readString9, readString10, readString11);
                parcel2.writeNoException();
                parcel2.writeTypedList(conditionalUserProperties);
                return true;
            case 18:
                setAppMetadata(ParcelHelper.readTyped(parcel, zzn.CREATOR));
                parcel2.writeNoException();
                return true;
            case 19:
                // A Bundle is unmarshalled with Bundle.CREATOR before the zzn object.
                setDefaultEventParameters(ParcelHelper.readTyped(parcel, Bundle.CREATOR), ParcelHelper.readTyped(parcel, zzn.CREATOR));
                parcel2.writeNoException();
                return true;
            case 20:
                resetAppData(ParcelHelper.readTyped(parcel, zzn.CREATOR));
                parcel2.writeNoException();
                return true;
            default:
                // Codes without a case, including 3 and 8, write nothing to the reply and return
                // false.
                return false;
        }
    }
}
