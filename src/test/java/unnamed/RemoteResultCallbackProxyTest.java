/*
 * Sends a result through the binder proxy into a local Binder and checks the transaction code, the
 * interface token and the string written. A remote exception comes back to the caller as the same
 * exception type with the same message.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.os.Binder;
import android.os.Parcel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteResultCallbackProxyTest {
    /**
     * enforceInterface throws unless the proxy writes exactly this token first.
     */
    static final String DESCRIPTOR = "com.google.android.gms.ads.internal.mediation.client.rtb.INativeCallback";

    /**
     * It stores the code and string it receives, and writes either success or the chosen exception
     * into the reply.
     */
    static final class Remote extends Binder {
        int code;
        String received;
        RuntimeException fail;

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            this.code = code;
            data.enforceInterface(DESCRIPTOR);
            received = data.readString();
            if (fail != null) {
                // The proxy reads the reply and throws the exception written here.
                reply.writeException(fail);
            } else {
                reply.writeNoException();
            }
            return true;
        }
    }

    @Test
    public void sendsResultAsTransactionTwo() throws Exception {
        Remote remote = new Remote();
        new RemoteResultCallbackProxy(remote).onResult("bid");
        // The result goes out as transaction code 2.
        assertEquals(2, remote.code);
        assertEquals("bid", remote.received);
    }

    @Test
    public void remoteFailureIsRethrown() throws Exception {
        Remote remote = new Remote();
        remote.fail = new SecurityException("denied");
        try {
            new RemoteResultCallbackProxy(remote).onResult("bid");
            fail();
        } catch (SecurityException e) {
            assertEquals("denied", e.getMessage());
        }
    }
}
