/*
 * Publishes whether news is enabled through a BehaviorProcessor that starts with the constructor's
 * value and is updated when the start_page_tabs setting changes.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import com.opera.android.settings.SettingChangedEvent;

public final class NewsEnabledTracker {
   public final BehaviorProcessor<Boolean> newsEnabledState;

   public NewsEnabledTracker(boolean areNewsEnabled) {
      BehaviorProcessor processor = BehaviorProcessor.createDefault(areNewsEnabled);
      Intrinsics.checkNotNullExpressionValue(processor, "BehaviorProcessor.createDefault(areNewsEnabled)");
      this.newsEnabledState = processor;
   }

   @RuntimeMethodAnnotation
   public final void onSettingChanged(SettingChangedEvent event) {
      Intrinsics.checkNotNullParameter(event, "event");
      // Other keys are ignored. A value of 0 means enabled and any other number disabled; a
      // non-numeric value makes Integer.valueOf throw NumberFormatException.
      if (Intrinsics.areEqual("start_page_tabs", event.key)) {
         String value = event.value;
         // A missing value fails here.
         Intrinsics.checkNotNull(value);
         Integer tabs = Integer.valueOf(value);
         boolean enabled;
         if (tabs != null && tabs == 0) {
            enabled = true;
         } else {
            enabled = false;
         }

         this.newsEnabledState.onNext(enabled);
      }

   }
}
