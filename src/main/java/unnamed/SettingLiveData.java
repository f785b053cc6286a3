/*
 * LiveData that mirrors one setting. While it has active observers it is registered on the
 * EventBus; it loads the supplier's current value when it becomes active and reloads it whenever a
 * SettingChangedEvent for its key arrives. While inactive it misses events, but the next
 * activation reads the value again.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.LiveData;

import com.opera.android.settings.SettingChangedEvent;

public final class SettingLiveData<T> extends LiveData<T> {
   public final String settingKey;
   public final Supplier3<T> settingSupplier;

   public SettingLiveData(String settingKey, Supplier3<T> settingSupplier) {
      Intrinsics.checkNotNullParameter(settingKey, "settingKey");
      Intrinsics.checkNotNullParameter(settingSupplier, "settingSupplier");
      this.settingKey = settingKey;
      this.settingSupplier = settingSupplier;
   }

   @Override
   public void onActive() {
      EventBus.register(this);
      this.setValue(this.settingSupplier.get());
   }

   @Override
   public void onInactive() {
      EventBus.unregisterQuietly(this);
   }

   @RuntimeMethodAnnotation
   public final void onSettingChanged(SettingChangedEvent event) {
      Intrinsics.checkNotNullParameter(event, "event");
      // Events for other keys are ignored, and the new value is read from the supplier, not taken
      // from the event.
      if (Intrinsics.areEqual(event.key, this.settingKey)) {
         this.setValue(this.settingSupplier.get());
      }

   }
}
