package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.util.Map;

public final class HypeSdkInitializer {
    /**
     * The constructor and handleData ignore their arguments and do nothing.
     */
    public HypeSdkInitializer(Context appContext, String hypeInternalPrefsName, String hypeUiPrefsName, Delegate delegate) {
    }

    public final void handleData(Context context, Map<String, String> data) {
    }

    /** Like handleData, hands nothing on: the chat service isn't part of this build. */
    public final void insertFile(Context context, Uri uri, String mimeType, String title) {
    }

    /** Like insertFile: the chat service that shows the user's Hype code isn't part of this build. */
    public final void openHypeCode(Context context) {
    }

    /** Like insertFile, hands nothing on. */
    public final void setProfilePicture(Context context, File picture) {
    }

    /**
     * Always returns the default result, whatever the arguments.
     */
    public final SignInResult signIn(String phoneNumber, String username, String accessToken, String backend) {
        return DefaultSignInResult.INSTANCE;
    }

    public interface Delegate {
    }

    public abstract static class ResultState {

        public ResultState() {
        }

        /**
         * The marker argument is ignored; it only separates this constructor from the no-argument
         * one.
         */
        public ResultState(UtilityHolder marker) {
        }

        public static final class Failure extends ResultState {
            public static final Failure INSTANCE = new Failure();

            public Failure() {
                super(null);
            }
        }

        public static final class Success extends ResultState {
            public static final Success INSTANCE = new Success();

            public Success() {
                super(null);
            }
        }
    }
}
