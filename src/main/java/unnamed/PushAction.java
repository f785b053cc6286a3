/*
 * Base for push notification actions. An action records its creation time on the uptime clock and
 * carries optional extras. It can write and read a binary form made of a version number (2) and
 * the creation time. It builds browser intents, one-shot pending intents and notification events.
 * Subclasses supply the intent, the expiry check and the type.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import com.opera.android.ResetUIOperation;
import com.opera.android.notifications.PushNotificationEvent;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public abstract class PushAction {
   public final long createdAt;
   public Bundle extras;

   public PushAction() {
      // uptimeMillis counts milliseconds since boot without deep sleep; createEvent measures
      // elapsed time on the same clock.
      this.createdAt = SystemClock.uptimeMillis();
   }

   public PushAction(Bundle extras) throws IllegalArgumentException {
      this.extras = extras;
      // extras must not be null. A bundle without "action_created" falls back to the current
      // uptime.
      this.createdAt = extras.getLong("action_created", SystemClock.uptimeMillis());
   }

   /**
    * Reads the form that writeTo writes: the int 2, then the creation time. Any other version
    * throws IOException "Bad version".
    */
   public static Bundle readFrom(DataInputStream stream) throws IOException {
      checkVersion(stream, 2);
      Bundle bundle = new Bundle();
      bundle.putLong("action_created", stream.readLong());
      return bundle;
   }

   public static void checkVersion(DataInputStream stream, int version) throws IOException {
      if(version != stream.readInt()) {
         throw new IOException("Bad version");
      }
   }

   /**
    * The first bundle is kept as given. Later bundles are merged in with putAll, so their values
    * overwrite equal keys.
    */
   public void mergeExtras(Bundle bundle) {
      if(this.extras == null) {
         this.extras = bundle;
      } else {
         this.extras.putAll(bundle);
      }
   }

   public abstract Intent createIntent(Context context);

   public Intent createActionIntent(Context context, String action) {
      Intent intent = IntentRouter2.createBrowserIntent(context, IntentRouter2.Destination.PUSH_NOTIFICATION);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
      intent.setAction(action);
      if(this.extras != null) {
         intent.putExtras(this.extras);
      }

      // Added after the extras, so this action's own creation time replaces any "action_created"
      // value found in the extras.
      intent.putExtras(this.toBundle());
      return intent;
   }

   public Bundle toBundle() {
      Bundle bundle = new Bundle();
      bundle.putLong("action_created", this.createdAt);
      return bundle;
   }

   public PendingIntent createPendingIntent(Context context) {
      Intent intent = this.createIntent(context);
      // A random request code keeps pending intents from matching and replacing each other;
      // FLAG_ONE_SHOT lets each be sent only once.
      return PendingIntent.getActivity(context, IntentRouter2.nextRandomInt(), intent, PendingIntent.FLAG_ONE_SHOT);
   }

   public PushNotificationEvent.Builder createEvent(ActionParams params) {
      PushNotificationEvent.Builder builder = new PushNotificationEvent.Builder(IntValueEnum.ZERO, params);
      boolean anyScope = params.visibility == ActionParams.Visibility.ANY;
      builder.event.isVisible = anyScope;
      // The timestamp is the age of the action, not a clock time; created at 10000 and read at
      // 12500 gives 2500.
      long elapsed = SystemClock.uptimeMillis() - this.createdAt;
      builder.event.timestamp = elapsed;
      return builder;
   }

   public abstract boolean isExpired();

   public abstract PushNotificationFactory.NotificationActionType getType();

   public boolean isDismissible() {
      return true;
   }

   public void dispatch(Object event) {
      // The UI reset is posted before the event itself.
      EventBus.post(new ResetUIOperation());
      EventBus.post(event);
   }

   public void writeTo(DataOutputStream stream) throws IOException {
      // The order and the version number must match readFrom.
      stream.writeInt(2);
      stream.writeLong(this.createdAt);
   }
}
