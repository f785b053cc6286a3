/*
 * Checks asInterface of CustomRenderedAdLoadedListenerStub. A local stub is returned as it is, any
 * other binder is wrapped in a CustomRenderedAdLoadedListenerProxy, and null gives null.
 */
package unnamed;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomRenderedAdLoadedListenerStubTest {

    @Test
    public void localListenerIsReturnedItselfAndRemoteOneThroughAProxy() {
        CustomRenderedAdLoadedListenerStub local = new CustomRenderedAdLoadedListenerStub();
        assertSame(local, CustomRenderedAdLoadedListenerStub.asInterface(local));
        // A plain Binder has no local interface attached, so asInterface falls back to wrapping it
        // in the proxy.
        assertTrue(CustomRenderedAdLoadedListenerStub.asInterface(new Binder())
                instanceof CustomRenderedAdLoadedListenerProxy);
        assertNull(CustomRenderedAdLoadedListenerStub.asInterface(null));
    }
}
