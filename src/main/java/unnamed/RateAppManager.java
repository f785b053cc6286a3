/*
 * Decides, through static state, when to show a rate-the-app dialog and records how it was
 * answered. ensureLoaded opens the preferences, computes shouldPrompt once and registers a
 * RateAppListener on the EventBus. On each tab navigation the listener counts page loads up to 75.
 * Once prompting is allowed and enough compression savings exist, it marks the app rated, builds a
 * RatePrompt and shows a RateDialog. The dialog's RateAppCallback dispatches a RateEvent and
 * stores the action. shouldShowPrompt reads prefs, so ensureLoaded must run before it.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.opera.android.ProtectedIntentHandler.SuppressEngagementPrompts;
import com.opera.android.browser.CompressionStats;
import com.opera.android.browser.TabNavigatedEvent;
import com.opera.android.rateus.RateEvent;

import java.util.Set;

public class RateAppManager {
   public static Context context;
   public static SharedPreferences prefs;
   public static boolean shouldPrompt;
   /**
    * Non-null while a prompt is awaiting its answer; RateAppCallback.onResult clears it.
    */
   public static RatePrompt pendingRequest;
   /**
    * -1 means the count has not been read yet; loadCounters reads it only while it is negative.
    */
   public static int usageCount = -1;

   public static void loadCounters() {
      if (usageCount < 0) {
         // After the first read the count lives in memory and is only written back from
         // onTabNavigated.
         usageCount = AppContext.context.getSharedPreferences(DiscoverSettingsKey.OBML_STATS.prefName, Context.MODE_PRIVATE).getInt("TOTAL_PAGE_LOADS", 0);
      }
   }

   public static void ensureLoaded() {
      // A non-null prefs means ensureLoaded already ran, so the listener is registered only once.
      if (prefs != null) {
         return;
      }
      prefs = AppContext.context.getSharedPreferences(DiscoverSettingsKey.RATE_APPLICATION.prefName, Context.MODE_PRIVATE);
      // prefs is assigned before shouldShowPrompt runs because that method reads the "rated" flag
      // from it.
      shouldPrompt = shouldShowPrompt();

      EventBus.register(new RateAppListener());
   }

   public static boolean shouldShowPrompt() {
      // Check android market
      if (!DistributionInfo.getDistributor(AppContext.context).equals("google_play")) {
         return false;
      }

      final ForYourInformationChannel.FyiMessageData fyi = (ForYourInformationChannel.FyiMessageData) ForYourInformationChannel.getInstance().get();
      // Country specific target
      if ("us".equals(fyi.body)) {
         return false;
      }

      // Skip if the app has crashed
      CrashCounter.ensureLoaded();
      if (CrashCounter.crashCount > 0) {
         return false;
      }

      // Execute if user never rated before
      return !prefs.getBoolean("rated", false);
   }

   public static class RateAppEvent { }

   public static class RateAppCallback implements RatePrompt.Callback {
      public final RepeatMode type;
      public long originalBytes, compressedBytes;

      public RateAppCallback(RepeatMode type, long originalBytes, long compressedBytes) {
         this.type = type;
         this.originalBytes = originalBytes;
         this.compressedBytes = compressedBytes;
      }

      public void onResult(IntEnum action, Set<FeedbackCategory> comments, String feedback, boolean dialogShow) {
         // Cancelled -> skip
         if (action != null) {
            EventBus.dispatchEvent(new RateEvent(type, action, comments, feedback, this.originalBytes, this.compressedBytes, dialogShow));
         }

         // Cancelling sets shouldPrompt again, although "rated" is already stored; any real answer
         // stores action.value under "last_action".
         if (action == null) {
            shouldPrompt = true;
         } else {
            prefs.edit()
                    .putInt("last_action", action.value)
                    .apply();
         }
         pendingRequest = null;
      }
   }

   public static class RateAppListener {

      @RuntimeMethodAnnotation
      public void onTabNavigated(TabNavigatedEvent event) {
         loadCounters();
         // The counter stops at 75 and also stops once shouldShowPrompt turns false, for example
         // after "rated" is stored: a count of 74 becomes 75 and then no longer grows.
         if (usageCount < 75 && shouldShowPrompt()) {
            AppContext.context.getSharedPreferences(DiscoverSettingsKey.OBML_STATS.prefName, Context.MODE_PRIVATE)
                    .edit()
                    .putInt("TOTAL_PAGE_LOADS", ++usageCount)
                    .apply();
         }

         // not ready to ask yet
         if (!shouldPrompt || usageCount < 75
                 || (CompressionStats.getTotalSavedCount() < 10
                 && CompressionStats.getSavedBytes() < (10 * 1024 * 1024))) {
            // Execution passes this point only when shouldPrompt is true, usageCount is at least
            // 75, and either the saved count is at least 10 or the saved bytes are at least 10 MiB
            // (10,485,760).
            return;
         }

            // Clearing shouldPrompt first makes later navigations stop at the check above, even
            // while a prompt is pending.
            shouldPrompt = false;

            // keep record, in case next time, the prompting conditions returns true
            StringUtils.putBooleanPreference(prefs, "rated", true);

            if (pendingRequest != null) {
               return;
            }
            long originalBytes = CompressionStats.getTotalSavedCount();
            long compressedBytes = CompressionStats.getSavedBytes();
            // FIRST is chosen when the saved count is larger than the saved bytes in whole MiB. A
            // count of 30 against 20 MiB gives FIRST and shows 30. A count of 5 against 20 MiB
            // gives SECOND and shows the byte total.
            RepeatMode type = originalBytes > CompressionStats.getSavedBytes() / (1024 * 1024) ? RepeatMode.FIRST : RepeatMode.SECOND;

            pendingRequest = new RatePrompt(context, type, type == RepeatMode.FIRST ? originalBytes : compressedBytes);
            EventBus.dispatchEvent(new RateAppEvent());

            RatePrompt request = pendingRequest;
            // The callback is attached after RateAppEvent is dispatched and before the dialog is
            // shown.
            request.callback = new RateAppCallback(type, originalBytes, compressedBytes);
            new RateDialog(request.type, request.savedAmount, new RatePromptListener(request)).show2(request.context);

      }

      @RuntimeMethodAnnotation
      public void onSuppressEngagementPrompts(SuppressEngagementPrompts event) {
         // ensureLoaded runs first so that its own shouldPrompt assignment cannot override this
         // suppression later.
         ensureLoaded();
         shouldPrompt = false;
      }
   }
}
