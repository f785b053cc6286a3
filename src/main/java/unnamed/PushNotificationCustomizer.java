/*
 * Customizes incoming push notifications from the push library. For each notification it posts an
 * event and reports any emoji in the message that the device cannot draw. It then attaches a
 * broadcast PendingIntent carrying the original extras, and when the payload's channel id equals
 * one fixed name it switches the notification to the app's default push channel. The glyph checker
 * is created lazily on first use.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import com.leanplum.LeanplumPushNotificationCustomizer;
import com.leanplum.LeanplumPushReceiver;
import com.opera.android.notifications.EmojiNotSupportedInNotificationEvent;

import java.text.BreakIterator;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class PushNotificationCustomizer implements LeanplumPushNotificationCustomizer {

    public final LazyValue<GlyphSupport> emojiSupportProvider = new LazyValue<GlyphSupport>() {
        @Override
        public GlyphSupport create() {
            return GlyphSupport.create();
        }
    };

    /**
     * Holds the application context so the customizer does not keep a shorter-lived context alive.
     */
    public final Context appContext;

    public PushNotificationCustomizer(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * The three-argument variant leaves the notification untouched.
     */
    @Override
    public void customize(Notification.Builder builder, Bundle bundle, Notification.Style style) {
    }

    @Override
    public void customize(NotificationBuilder builder, Bundle bundle) {
        EventBus.post(MiscUtils.createPushEvent(IntValueEnum.FOUR).event);

        String message = bundle.getString("lp_message", null);
        if (message != null) {
            GlyphSupport emojiSupport = emojiSupportProvider.get();
            // The lazy provider must yield a checker; a null one aborts the customization.
            if (emojiSupport == null) {
                throw new NullPointerException();
            }
            EmojiData.EmojiRanges emojiRanges = EmojiData.ranges;
            HashMap<String, Integer> notSupported = new HashMap<>();
            // Counts the emoji characters of the message that have no glyph.
            BreakIterator characters = BreakIterator.getCharacterInstance();
            characters.setText(message);
            int start = characters.first();
            while (true) {
                int end = characters.next();
                if (end == BreakIterator.DONE) {
                    break;
                }
                String character = message.substring(start, end);
                int codePoint = character.codePointAt(0);
                int[] rangeStarts = emojiRanges.starts;
                boolean isEmoji;
                if (rangeStarts.length != 0) {
                    int startIndex = Arrays.binarySearch(rangeStarts, codePoint);
                    int endIndex = Arrays.binarySearch(emojiRanges.ends, codePoint);
                    // True when the code point equals a range start or end, or lies strictly
                    // inside a range. With starts {10, 50} and ends {20, 60}, code point 15 gives
                    // -2 and -1, which counts as an emoji. Code point 30 gives -2 and -2, which
                    // does not. An empty range table treats every character as emoji.
                    isEmoji = startIndex >= 0 || endIndex >= 0 || startIndex == endIndex - 1;
                } else {
                    isEmoji = true;
                }
                if (isEmoji && !emojiSupport.hasGlyph(character)) {
                    Integer count = notSupported.get(character);
                    if (count == null) {
                        count = 0;
                    }
                    // Counts occurrences per distinct character.
                    notSupported.put(character, count + 1);
                }
                start = end;
            }
            if (!notSupported.isEmpty()) {
                EventBus.post(new EmojiNotSupportedInNotificationEvent(notSupported));
            }
        }

        Intent pendingIntent = new Intent(appContext, LeanplumPushReceiver.class);
        pendingIntent.addCategory("lpAction");
        pendingIntent.putExtras(bundle);
        pendingIntent.putExtra("c.o.a.lp.created", SystemClock.uptimeMillis());
        // A random request code keeps each PendingIntent distinct instead of matching and reusing
        // an earlier one with the same code.
        int requestId = new Random().nextInt();
        builder.contentIntent = PendingIntent.getBroadcast(appContext, requestId, pendingIntent, 0);

        String channelId = null;
        String customChannel = bundle.getString("lp_channel", null);
        if (customChannel != null) {
            try {
                // Unparsable JSON or a missing key throws JSONException, which leaves channelId
                // null.
                channelId = (new JSONObject(customChannel)).getString("");
            } catch (JSONException ignore) {
                // The channel id stays unset.
            }
        }

        // Calling equals on the literal also handles a null channelId; any other channel id leaves
        // the builder's channel unchanged.
        if ("com_appboy_default_notification_channel".equals(channelId)) {
            builder.channelId = NotificationChannels.PUSH_DEFAULT.id;
        }
    }
}
