/*
 * Receives Firebase messages on top of Leanplum's handling, routes data messages to the service
 * whose name matches message.d1(), and retries failed upstream sends. onMessageReceived drops
 * messages whose c field is set, or gets set for notification payloads, then posts handleMessage
 * to the main thread. handleMessage resolves the ServiceType through findTypeForTopic and
 * dispatches on it. The send callbacks keep each pending message and its retry count in the
 * Firebase XMPP preferences, under msgId and msgId plus "_retry_cnt".
 */
package com.opera.android.firebase;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.messaging.RemoteMessage;
import com.leanplum.LeanplumPushFirebaseMessagingService;
import com.opera.android.gcm.PushNotificationService;

import java.util.Map;

import unnamed.ActionParams;
import unnamed.AppContext;
import unnamed.MainThread;
import unnamed.MiscUtils;
import unnamed.NotificationHelper;
import unnamed.PendingMessageStore;
import unnamed.PreferenceStore2;
import unnamed.PushPayload;
import unnamed.StringUtils;

public class OperaFirebaseMessagingService extends LeanplumPushFirebaseMessagingService {
    /**
     * Returns null for null or for any value starting with "/topics/"; otherwise returns the key
     * of a service whose name equals the whole string, or null when none does, so only keys
     * present in services can come back.
     */
    public static FirebaseManager.ServiceType findTypeForTopic(FirebaseManager firebaseManager,
                                                               String topic) {
        if (topic == null)
            return null;

        final String TOPICS_PREFIX = "/topics/";
        String topicName;
        if (topic.startsWith(TOPICS_PREFIX))
            topicName = topic.substring(TOPICS_PREFIX.length());
        else
            topicName = null;
        // messages sent to a topic are not routed to any service
        if (topicName != null)
            return null;

        for (Map.Entry<FirebaseManager.ServiceType, FirebaseManager.FirebaseService> entry : firebaseManager.services.entrySet()) {
            if (topic.equals(entry.getValue().name))
                return entry.getKey();
        }
        return null;
    }

    public void handleMessage(RemoteMessage message) {
        FirebaseManager.ServiceType service =
                findTypeForTopic(AppContext.getFirebaseManager(), message.d1());
        if (service == null)
            return;

        // APPSFLYER has no case and falls to default, so such messages are dropped.
        switch (service) {
            case NEWS_SERVER:
                // News messages are dropped while news notifications are disabled; otherwise the
                // c1() data becomes a notification bundle tagged with the FIREBASE origin value
                // and is queued to PushNotificationService.
                if (PreferenceStore2.getSettingsManager().isNewsNotificationsEnabled()) {
                    Bundle data = NotificationHelper.buildNotificationBundle(
                            message.c1());
                    data.putInt("origin", ActionParams.SourceType.FIREBASE.value);
                    PushNotificationService.enqueue(OperaFirebaseMessagingService.this,
                            PushNotificationService.createNewPushIntent(OperaFirebaseMessagingService.this, data));
                }
                break;
            case LEANPLUM:
                MiscUtils.sendPushNotificationEvent();
                break;
            case FACEBOOK:
                // FACEBOOK messages are forwarded only when NotificationHelper.hasNotificationKey
                // accepts the c1() data.
                if (NotificationHelper.hasNotificationKey(message.c1()))
                    NotificationHelper.onRemoteMessage(message);
                break;
            case SYNC:
                NotificationHelper.scheduleInvalidationSync(message.c1());
                break;
            case HYPE:
                AppContext.getHypeConnector().handleData(AppContext.context, message.c1());
                break;
            default:
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // super runs first for every message, including ones this method then ignores.
        super.onMessageReceived(message);
        // When c is unset but a passes PushPayload.isNotificationPayload, c is filled from a; such
        // messages then return at the next check and never reach handleMessage.
        if (message.c == null
                && PushPayload.isNotificationPayload(message.a)) {
            message.c = new RemoteMessage.b(
                    new PushPayload(message.a), null);
        }
        if (message.c != null)
            return;

        if (message.c1() == null)
            return;

        // handleMessage runs later on the main thread, not on the thread that received the
        // message.
        MainThread.post(() -> handleMessage(message));
    }

    @Override
    public void onMessageSent(String msgId) {
        super.onMessageSent(msgId);
        // Only non-empty ids that are still pending are cleaned up; a successful send removes both
        // the stored message and its retry counter.
        if (TextUtils.isEmpty(msgId) || !PendingMessageStore.isPending(msgId))
            return;

        MiscUtils.getFirebaseXmppPreferences().edit()
                .remove(msgId)
                .remove(msgId + "_retry_cnt")
                .apply();
    }

    @Override
    public void onSendError(String msgId, Exception exception) {
        super.onSendError(msgId, exception);

        // Retries only pending messages. Example: with getRetryCount 2 the stored message is read,
        // requeued and the counter stored again; at 3 the lookup is skipped, so nothing is
        // requeued; above 3 this line returns.
        if (TextUtils.isEmpty(msgId) || !PendingMessageStore.isPending(msgId)
                || MiscUtils.getRetryCount(msgId) > 3)
            return;

        int rc = MiscUtils.getRetryCount(msgId);
        String messageObj = null;
        if (rc < 3)
            messageObj = MiscUtils.getFirebaseXmppPreferences().getString(msgId, null);
        // Also stops when no message was stored under msgId.
        if (messageObj == null)
            return;

        PendingMessageStore.requeue(msgId, messageObj);
        // This counter is read straight from the "_retry_cnt" preference and is passed to
        // StringUtils.incrementAndStore together with the same key.
        int ret_cnt = MiscUtils.getFirebaseXmppPreferences().getInt(msgId + "_retry_cnt", 0);
        StringUtils.incrementAndStore(ret_cnt, 1,
                MiscUtils.getFirebaseXmppPreferences().edit(), StringUtils.concat(msgId, "_retry_cnt"));

    }
}
