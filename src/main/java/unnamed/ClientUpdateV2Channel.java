/*
 * Handles a client-update channel whose payload is an int flag word followed by a string message,
 * both read by readResult into a ClientUpdateResult. decode parses raw bytes and either schedules
 * the periodic update check or cancels the unique work named UpdateCheckJob_Periodic. onChanged
 * schedules the check with true when force update is set and invalidates FeatureFlags2 every time.
 * Before any payload, createDefault supplies a result with no force update and no message.
 */
package unnamed;

import androidx.work.WorkManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ClientUpdateV2Channel extends Channel {

    public static final PushChannel clientUpdateType = PushChannel.CLIENT_UPDATE_V2;

    public ClientUpdateV2Channel() {
        super(clientUpdateType, FeedCategory.Category.GENERAL, "clientUpdate2", 0);
    }

    @Override
    public Object createDefault() {
        return new ClientUpdateResult();
    }

    @Override
    public Object readContent(InputStream inputStream, int i, int i1) throws IOException {
        // Only the stream and the second argument reach readResult; the third argument is not
        // passed on.
        return readResult(inputStream, i);
    }

    // the initial-load hook (the one that raises AbTestingChannel's flag), so the first push waits for it
    @Override
    public void onChanged(Object o) {
        ClientUpdateResult result = (ClientUpdateResult) o;

        if (result.forceUpdate) {
            NotificationHelper.schedulePeriodicUpdateCheck(true);
        }

        // Runs on every change, whether or not force update is set.
        FeatureFlags2.invalidate(4194304);
    }

    @Override
    public Object decode(byte[] array) throws IOException {
        ByteArrayInputStream inputStream = new ByteArrayInputStream(array);
        int length = array.length;
        ClientUpdateResult result = readResult(inputStream, 0);

        if (result.forceUpdate) {
            NotificationHelper.schedulePeriodicUpdateCheck(false);
        } else {
            // A payload without force update cancels any periodic check scheduled earlier.
            WorkManager.getInstance(AppContext.context).cancelUniqueWork("UpdateCheckJob_Periodic");
        }

        return result;
    }

    public ClientUpdateResult readResult(InputStream inputStream, int arrayLength) throws IOException {
        // Only the lowest bit counts: a word of 3 gives true, 2 gives false. The int is read
        // before the string to follow the stream layout.
        boolean forceUpdate = (ByteUtils.readInt(inputStream) & 1) != 0;
        String message = ByteUtils.readString(inputStream);
        return new ClientUpdateResult(forceUpdate, message);
    }


    public static class ClientUpdateResult {

        public final boolean forceUpdate;
        public final String message;

        public ClientUpdateResult() {
            forceUpdate = false;
            message = null;
        }

        public ClientUpdateResult(boolean forceUpdate, String message) {
            this.forceUpdate = forceUpdate;
            this.message = message;
        }
    }
}
