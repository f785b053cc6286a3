/*
 * Wraps a Context so that resource lookups go through a VectorEnabledResources or TintedResources
 * instance, keeping at most one live wrapper per base context. wrap decides whether to wrap at
 * all. Under a static lock it then drops cleared references, reuses a wrapper whose base is the
 * same object, or creates and records a new one. With VectorEnabledResources the wrapper has its
 * own Theme; otherwise theme calls fall through to ContextWrapper.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ThemedContextWrapper extends ContextWrapper {
   public final Resources resources;
   public final Resources.Theme theme;
   public static final Object lock = new Object();
   /**
    * Weak references let wrappers be garbage collected; wrap creates the list on its first use.
    */
   public static ArrayList<WeakReference<ThemedContextWrapper>> instances;

   public ThemedContextWrapper(Context base) {
      super(base);
      if (VectorEnabledResources.isSupported()) {
         this.resources = new VectorEnabledResources(this, base.getResources());
         this.theme = this.resources.newTheme();
         // setTo copies the base theme's attributes into a separate theme, so applyStyle in
         // setTheme changes only this wrapper's theme.
         this.theme.setTo(base.getTheme());
      } else {
         this.resources = new TintedResources(this, base.getResources());
         this.theme = null;
      }

   }

   public AssetManager getAssets() {
      return this.resources.getAssets();
   }

   public Resources getResources() {
      return this.resources;
   }

   public Resources.Theme getTheme() {
      return this.theme == null ? super.getTheme() : this.theme;
   }

   public void setTheme(int resid) {
      if (this.theme == null) {
         super.setTheme(resid);
      } else {
         this.theme.applyStyle(resid, true);
      }

   }

   public static Context wrap(Context base) {
      // The base is returned unchanged if it is already a wrapper, already uses either resource
      // class, or runs on API 21 or later without VectorEnabledResources support.
      boolean canRunInstrumentationWrapper = !(base instanceof ThemedContextWrapper) && !(base.getResources() instanceof TintedResources) && !(base.getResources() instanceof VectorEnabledResources) && (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || VectorEnabledResources.isSupported());
      if (canRunInstrumentationWrapper) {
         // the synchronization makes sure that the wrappers indeed are unique
         synchronized (lock) {
            if (instances == null) {
               instances = new ArrayList<>();
            } else {
               // make sure to clean references to any potentially GC-ed instances
               for (int i = instances.size() - 1; i >= 0; --i) {
                  // Walking from the end keeps the remaining indices valid while entries are
                  // removed.
                  final WeakReference<ThemedContextWrapper> ref = instances.get(i);
                  final ThemedContextWrapper wrapper = ref == null ? null : ref.get();

                  if (wrapper == null) {
                     instances.remove(i);
                  }
               }
               // run through the remaining instances, see if we have a matching one
               for (int i = instances.size() - 1; i >= 0; --i) {
                  final WeakReference<ThemedContextWrapper> ref = instances.get(i);
                  final ThemedContextWrapper wrapper = ref == null ? null : ref.get();
                  // return if an instance with the same base context is found.
                  if (wrapper != null && wrapper.getBaseContext() == base) {
                     return wrapper;
                  }
               }
            }
            // if there isn't any candidate yet, create a new one
            ThemedContextWrapper wrapper = new ThemedContextWrapper(base);
            // The check and the add happen under the same lock, so two threads wrapping the same
            // base cannot both add a wrapper.
            instances.add(new WeakReference<>(wrapper));
            return wrapper;
         }

      } else {
         return base;
      }

   }
}
