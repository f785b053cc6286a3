/*
 * Rebuilds a SubscribeRequest from a Parcel. Field headers are read until dataPosition reaches the
 * end position from v21.z; the low 16 bits of each header select one of 17 constructor arguments,
 * and any other id goes to v21.y. Fields never seen keep their defaults of 0, null or false, and a
 * repeated id overwrites the earlier value. v21.n is then called with the end position, and all
 * seventeen values reach the constructor in id order.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.nearby.messages.MessageFilter;
import com.google.android.gms.nearby.messages.Strategy;
import com.google.android.gms.nearby.messages.internal.ClientAppContext;
import com.google.android.gms.nearby.messages.internal.SubscribeRequest;

public final class cv2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = v21.z(parcel);
        int secondInt = 0;
        IBinder binder = null;
        Strategy strategy = null;
        IBinder secondBinder = null;
        MessageFilter messageFilter = null;
        PendingIntent pendingIntent = null;
        String text = null;
        String secondText = null;
        byte[] bytes = null;
        IBinder thirdBinder = null;
        ClientAppContext clientAppContext = null;
        int firstInt = 0;
        boolean flag = false;
        boolean secondFlag = false;
        boolean thirdFlag = false;
        int thirdInt = 0;
        int fourthInt = 0;
        // Fields may arrive in any order, since each header names its own id.
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Example: a header whose low 16 bits are 5 reads messageFilter with
            // MessageFilter.CREATOR; the full header int is still passed to the reader.
            switch (65535 & readInt) {
                case 1:
                    firstInt = v21.t(parcel, readInt);
                    break;
                case 2:
                    binder = v21.s(parcel, readInt);
                    break;
                case 3:
                    strategy = v21.h(parcel, readInt, Strategy.CREATOR);
                    break;
                case 4:
                    secondBinder = v21.s(parcel, readInt);
                    break;
                case 5:
                    messageFilter = v21.h(parcel, readInt, MessageFilter.CREATOR);
                    break;
                case 6:
                    pendingIntent = v21.h(parcel, readInt, PendingIntent.CREATOR);
                    break;
                case 7:
                    secondInt = v21.t(parcel, readInt);
                    break;
                case 8:
                    text = v21.i(parcel, readInt);
                    break;
                case 9:
                    secondText = v21.i(parcel, readInt);
                    break;
                case 10:
                    bytes = v21.d(parcel, readInt);
                    break;
                case 11:
                    flag = v21.o(parcel, readInt);
                    break;
                case 12:
                    thirdBinder = v21.s(parcel, readInt);
                    break;
                case 13:
                    secondFlag = v21.o(parcel, readInt);
                    break;
                case 14:
                    clientAppContext = v21.h(parcel, readInt, ClientAppContext.CREATOR);
                    break;
                case 15:
                    thirdFlag = v21.o(parcel, readInt);
                    break;
                case 16:
                    thirdInt = v21.t(parcel, readInt);
                    break;
                case 17:
                    fourthInt = v21.t(parcel, readInt);
                    break;
                default:
                    v21.y(parcel, readInt);
                    break;
            }
        }
        v21.n(parcel, end);
        SubscribeRequest subscribeRequest = new SubscribeRequest(firstInt, binder, strategy, secondBinder, messageFilter, pendingIntent, secondInt, text, secondText, bytes, flag, thirdBinder, secondFlag, clientAppContext, thirdFlag, thirdInt, fourthInt);
        return subscribeRequest;
    }

    @Override
    public final Object[] newArray(int i) {
        return new SubscribeRequest[i];
    }
}
