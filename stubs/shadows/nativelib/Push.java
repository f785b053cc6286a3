package nativelib;

import com.opera.android.PushedContentHandler;
import com.opera.android.bream.DynamicContentManager;
import com.opera.android.favorites.PushedSpeedDialV2Manager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the library's pushed content: the push server is not part of the stand-in, so a
 * channel's subscription brings no content and a request for content ends at once, with nothing
 * new to deliver (the library's callback, requestResult).
 */
public final class Push {
    /** DynamicContentManager: subscriptions to pushed channels. */
    @Implements(DynamicContentManager.class)
    public static class ShadowDynamicContentManager {
        @Implementation
        protected static void nativeSubscribe(int channel, int version) {
        }
    }

    /** PushedContentHandler: a request for pushed content. */
    @Implements(PushedContentHandler.class)
    public static class ShadowPushedContentHandler {
        @Implementation
        protected static void nativeSendRequest(PushedContentHandler.PushedContentListener listener,
                boolean forced) {
            PushedContentHandler.requestResult(listener, true, null);
        }
    }

    /** PushedSpeedDialV2Manager: the speed-dial headers sent with a request. */
    @Implements(PushedSpeedDialV2Manager.class)
    public static class ShadowPushedSpeedDialV2Manager {
        @Implementation
        protected static void setSpeedDialPushV2Header(byte[] data) {
        }

        @Implementation
        protected static void setClearedSpeedDialsV2(byte[] data) {
        }

        @Implementation
        protected static void setSpeedDialV2UsageHeader(byte[] data) {
        }
    }
}
