package unnamed;

/**
 * Upstream push messages waiting to be sent, kept by id in the firebase_xmpp preferences with their
 * retry counts.
 */
public final class PendingMessageStore {
    private PendingMessageStore() {
    }

    public static boolean isPending(String msgId) {
        return MiscUtils.getFirebaseXmppPreferences().contains(msgId);
    }

    /** Puts a message whose send failed back in the queue under its id. */
    public static void requeue(String msgId, String body) {
        MiscUtils.getFirebaseXmppPreferences().edit().putString(msgId, body).apply();
    }
}
